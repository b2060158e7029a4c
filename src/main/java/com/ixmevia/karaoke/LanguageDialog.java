/*
 * A dialog for choosing a search language and a scoring switch, stored in a private
 * SharedPreferences file. The constructor reads the saved values, then wires the OK and Cancel
 * buttons, a spinner of flag rows and the switch. Picking a spinner item sets three fields by
 * index. OK saves the choices with commit, copies the keyword and index into Constatnts, sends the
 * caller's Message and closes; Cancel only closes.
 */
package com.ixmevia.karaoke;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import utility.Constatnts;

public class LanguageDialog extends Dialog {

    /**
     * These three arrays are parallel: one index picks the name, the flag drawable and the search
     * keyword, so they must keep the same length and order.
     */
    public static String[] spinCountryNames = {"English", "Vietnamese", "French", "Russian"};
    public static int[] flags = {R.drawable.english, R.drawable.vietnam, R.drawable.framce, R.drawable.russian};
    public static String[] spinKeySearchValues = {"Karaoke", "Arirang Karaoke", "Karaok\u00e9","\u041a\u0430\u0440\u0430\u043e\u043a\u0435"};

    private String strLanguage = "";
    /**
     * The default of 1 selects the second entry; readPreferences overwrites it from storage and
     * also falls back to 1.
     */
    private int iSpinPosition=1;
    private String strKeySearchValues = "";
    Resources res;
    //UI elements
    Switch sw ;
    /**
     * Holds the text "true" or "false"; the switch starts checked when it contains TRUE in any
     * case.
     */
    String strChamDiem = "";
    private Message mResponse;

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Saving happens before the message is sent, so the receiver already sees the new
            // Constatnts values.
            setPreferences();
            //Send update message to parent activity
            mResponse.sendToTarget();
            dismiss();
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
    public class CustomAdapter extends BaseAdapter {
        Context context;
        int flags[];
        String[] countryNames;
        LayoutInflater inflater;

        public CustomAdapter(Context applicationContext, int[] flags, String[] countryNames) {
            this.context = applicationContext;
            this.flags = flags;
            this.countryNames = countryNames;
            inflater = LayoutInflater.from(applicationContext);
        }

        @Override
        public int getCount() {
            // The row count comes from flags.length, so countryNames must have at least as many
            // entries.
            return flags.length;
        }

        @Override
        public Object getItem(int i) {
            // getItem returns null and getItemId returns 0; selection here is handled by position
            // only.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, without reusing the old view or attaching to
            // the parent.
            View row=inflater.inflate(R.layout.languases_layout, null);

            ImageView icon = (ImageView) row.findViewById(R.id.imgFlag);
            TextView names = (TextView) row.findViewById(R.id.txtLanguaseName);

            icon.setImageResource(flags[i]);
            names.setText(countryNames[i]);
            return row;
        }
    }

    public LanguageDialog(Context context, Resources res , Message mResponse){
        super(context);
        this.res = res;

        setContentView(R.layout.language_dialog);
        setTitle(res.getString(R.string.setting_language_title));

        //read preferences to initialize UI elements
        readPreferences();
        // readPreferences has already run at this point, so setSelection below can restore the
        // saved position.
        Button button = (Button) findViewById(R.id.buttonOk);
        button.setOnClickListener(saveListener);

        Button button1 = (Button) findViewById(R.id.buttonCancel);
        button1.setOnClickListener(cancelListener);

        Spinner spin =  (Spinner) findViewById(R.id.spinner);
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A pick only changes these fields; nothing is saved until OK is pressed.
                strLanguage = spinCountryNames[position];
                iSpinPosition = position;
                strKeySearchValues = spinKeySearchValues [position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        CustomAdapter customAdapter=new CustomAdapter(context,flags,spinCountryNames);
        spin.setAdapter(customAdapter);
        // The selection listener above may then overwrite strLanguage and the keyword with the
        // array values at this index.
        spin.setSelection(iSpinPosition);


        sw =(Switch)findViewById(R.id.switch1);
        // This only ever checks the switch; a stored false leaves the switch in the state set by
        // the layout.
        if(strChamDiem.toUpperCase().contains("TRUE")) {
            sw.setChecked(true);


        }
        //Get callback message.
        this.mResponse = mResponse;



    }
    private void initData(){

        res.getStringArray(R.array.setting_language_list);
    }
    private void readPreferences(){
        Context context = getContext();
        String shareName = res.getString(R.string.setting_language_key_share);
        // The file name comes from a string resource, and MODE_PRIVATE limits the file to this
        // app.
        SharedPreferences preferences= context.getSharedPreferences(shareName,Context.MODE_PRIVATE);

        strLanguage = preferences.getString("language",res.getString(R.string.setting_language_default));
        iSpinPosition = preferences.getInt("position",1);
        // The defaults match index 1, so a first run pairs position 1 with keyword
        // spinKeySearchValues[1].
        strKeySearchValues = preferences.getString("key_search_value",spinKeySearchValues[1]);

        // Scoring defaults to on when nothing has been saved yet.
        strChamDiem = preferences.getString("cham_diem","true");
    }

    private void setPreferences(){
        // The switch is read only at save time; toggling it and then pressing Cancel stores
        // nothing.
        strChamDiem = sw.isChecked() ? "true" :"false";

        Context context = getContext();
        String shareName = res.getString(R.string.setting_language_key_share);
        SharedPreferences preferences= context.getSharedPreferences(shareName,Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = preferences.edit();
        myEdit.putString("key_search_value", strKeySearchValues);
        myEdit.putString("language", strLanguage);
        myEdit.putInt("position", iSpinPosition);
        myEdit.putString("cham_diem",strChamDiem);
        // commit writes synchronously, so the file is updated before the in-memory copies below
        // are made.
        myEdit.commit();
        // Both KEY_QUERY and INITIAL_SEARCH_WORD get the chosen keyword, so choosing index 2 sets
        // both to spinKeySearchValues[2]. Other screens that read Constatnts see these values at
        // once.
        Constatnts.KEY_QUERY = strKeySearchValues;
        Constatnts.INITIAL_SEARCH_WORD = strKeySearchValues;
        Constatnts.IDX_INT_PLAY = iSpinPosition;
    }


}
