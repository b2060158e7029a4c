/*
 * A dialog that edits microphone settings kept in the "MicrophoneInput" shared preferences. The
 * stored values are read first, then one of two layouts is built. If strRecorder does not contain
 * "recorder", a radio group sets the sample rate; otherwise three switches set the recorder,
 * left-mic and right-mic flags. Save commits all four values whichever layout was shown, copies
 * the rate into Constatnts.SAMPLE_RATE, sends the caller's Message and closes the dialog. Cancel
 * closes without writing anything.
 */
package com.ixmevia.karaoke;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import utility.BooleanUtils;
import utility.Constatnts;

public class SettingMicSampleRate extends Dialog{
    AudioTrack track;
    /**
     * Sample rate in Hz, read from preferences with 16000 as the default.
     */
    private int mSampleRate;
    private int mAudioSource;
    /**
     * Stored as 0 or 1 and shown as the state of a switch.
     */
    private int mMicLeft = 0;
    private int mMicRight = 0;
    private int mRecorder = 0;
    /**
     * Sent on save, so the caller can react after the settings are committed.
     */
    private Message mResponse;

    /**
     * strRecorder must not be null, because contains is called on it.
     */
    public SettingMicSampleRate (Context context, Resources resources, Message response, String strRecorder) {
        super(context);
        setTitle(resources.getString(R.string.setting_title));
        // The stored values are read before the views are built, so the initial checks show them.
        readPreferences();
        if(!strRecorder.contains("recorder"))
        {
            setContentView(R.layout.activity_setting_mic_sample_rate);
            RadioGroup radiogroup = (RadioGroup) findViewById(R.id.rdbGp1);
            // The listener is attached only after this switch, so these setChecked calls leave
            // mSampleRate unchanged. A stored rate not listed, such as 11025, checks the 16 kHz
            // button while mSampleRate keeps 11025 until another button is picked.
            switch (mSampleRate) {
                case 8000: {
                    RadioButton rb1 = (RadioButton) findViewById(R.id.rdb8);
                    rb1.setChecked(true);
                    break;
                }
                case 16000: {
                    RadioButton rb1 = (RadioButton) findViewById(R.id.rdb16);
                    rb1.setChecked(true);
                    break;
                }
                case 22050:
                {
                    RadioButton rb1 = (RadioButton) findViewById(R.id.rdb22);
                    rb1.setChecked(true);
                    break;
                }
                case 32000: {
                    RadioButton rb1 = (RadioButton) findViewById(R.id.rdb32);
                    rb1.setChecked(true);
                    break;
                }
                case 44100:
                {
                    RadioButton rb1 = (RadioButton) findViewById(R.id.rdb44);
                    rb1.setChecked(true);
                    break;
                }
                case 48000:
                {
                    RadioButton rb1 = (RadioButton) findViewById(R.id.rdb48);
                    rb1.setChecked(true);
                    break;
                }
                default:{
                    RadioButton rb1 = (RadioButton) findViewById(R.id.rdb16);
                    rb1.setChecked(true);
                    break;
                }
            }
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    // Maps the checked button back to its rate, the reverse of the switch above.
                    switch (checkedId)
                    {
                        case R.id.rdb48:
                            mSampleRate = 48000;
                            break;
                        case R.id.rdb44:
                            mSampleRate = 44100;
                            break;
                        case R.id.rdb32:
                            mSampleRate = 32000;
                            break;
                        case R.id.rdb22:
                            mSampleRate = 22050;
                            break;
                        case R.id.rdb16:
                            mSampleRate = 16000;
                            break;
                        case R.id.rdb8:
                            mSampleRate = 8000;
                            break;
                        default:
                            mSampleRate = 16000;
                            break;
                    }
                }
            });
        }
        else
        {
            // The recorder layout has no radio group, so mSampleRate keeps its stored value and is
            // written back unchanged on save.
            setContentView(R.layout.recorder_dialog);
            setSwitch();
        }
        // Both layouts must contain these two button ids, or findViewById returns null and the
        // next call fails.
        Button save = (Button) findViewById(R.id.buttonMicRateOk);
        save.setOnClickListener(saveListener);
        Button cancel = (Button) findViewById(R.id.buttonMicRateCancel);
        cancel.setOnClickListener(cancelListener);
        mResponse = response;
    }
    
    /**
     * The defaults apply when a key is missing: 16000 Hz, the VOICE_RECOGNITION source, and every
     * flag 0.
     */
    private void readPreferences() {
        SharedPreferences preferences = getContext().getSharedPreferences("MicrophoneInput", Context.MODE_PRIVATE);
        mSampleRate = preferences.getInt("SampleRate", 16000);
        mAudioSource = preferences.getInt("AudioSource", MediaRecorder.AudioSource.VOICE_RECOGNITION);
        mMicLeft = preferences.getInt("MicLeft",  0);
        mMicRight = preferences.getInt("MicRight",  0);
        mRecorder = preferences.getInt("Recorder",  0);
    }

    private void setPreferences() {
        SharedPreferences preferences = getContext().getSharedPreferences("MicrophoneInput", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("SampleRate", mSampleRate);
        editor.putInt("MicLeft", mMicLeft);
        editor.putInt("MicRight", mMicRight);
        editor.putInt("Recorder", mRecorder);
        // commit writes synchronously, so the values are stored before the global rate changes and
        // the Message is sent.
        editor.commit();
        Constatnts.SAMPLE_RATE = mSampleRate;
    }

    private View.OnClickListener saveListener = new View.OnClickListener() {
        public void onClick(View view) {
            setPreferences();
            // The caller's Message goes to its target Handler after the values are saved.
            mResponse.sendToTarget();

            dismiss();
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View view) {
            dismiss();
        }
    };
    /**
     * Each switch takes its state from the stored 0/1 value before its listener is attached, so
     * setting that state does not touch the fields.
     */
    private void setSwitch()
    {
        Switch switchRecorder = (Switch) findViewById(R.id.switchRecorder);
        Switch switchLeft = (Switch) findViewById(R.id.switchMicLeft);
        Switch switchRight = (Switch) findViewById(R.id.switchMicRight);

        switchLeft.setChecked(BooleanUtils.toBoolean(mMicLeft));
        switchRight.setChecked(BooleanUtils.toBoolean(mMicRight));
        switchRecorder.setChecked(BooleanUtils.toBoolean(mRecorder));

        switchRecorder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Stores the switch state as 1 for on and 0 for off, matching how readPreferences
                // reads it.
                if (isChecked) {
                    mRecorder = 1;
                } else {
                    mRecorder = 0;
                }
            }
        });
        switchLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked) {
                    mMicLeft = 1;
                } else {
                    mMicLeft = 0;
                }
            }
        });
        switchRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked) {
                    mMicRight = 1;
                } else {
                    mMicRight = 0;
                }
            }
        });
    }
}
