/*
 * Shows a message in a popup centered over the anchor's window, then dismisses it after four
 * seconds unless it is closed sooner. The constructor inflates the content view once and fills its
 * text, and changeMessage rewrites that same view. showToolTip attaches the view and schedules
 * dismissal through handler, while dismissTooltip closes the popup directly.
 */
package utility;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmevia.karaoke.R;

public class TooltipWindow {
	private PopupWindow tipWindow = null;
	private LayoutInflater inflater = null;
	private View contentView = null;
	private Context ctx = null;
	private final static int MSG_DISMISS_TOOLTIP = 100;
	/**
	 * Created with the object, so it uses the constructing thread's looper; the dismiss message
	 * does nothing if the popup is already closed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case MSG_DISMISS_TOOLTIP:
				if (tipWindow != null && tipWindow.isShowing()) {
					tipWindow.dismiss();					
				}
				break;
			}
		}
	};
	
	
	public TooltipWindow(Context ctx, String strMessage) {
		this.ctx = ctx;
		tipWindow = new PopupWindow(ctx);
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.tooltip_flower, null);
		TextView txt = (TextView) contentView.findViewById(R.id.tooltip_text);
		txt.setText(strMessage);
	}

	public void changeMessage(String strMessage) {
		TextView txt = (TextView) contentView.findViewById(R.id.tooltip_text);
		txt.setText(strMessage);
	}	
	
	public void showToolTip(View anchor) {
		tipWindow.setHeight(LayoutParams.WRAP_CONTENT);
		tipWindow.setWidth(LayoutParams.WRAP_CONTENT);
		tipWindow.setOutsideTouchable(true);
		tipWindow.setTouchable(true);
		tipWindow.setFocusable(true);
		tipWindow.setBackgroundDrawable(new BitmapDrawable());
		tipWindow.setContentView(contentView);
		tipWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		
		// Clearing pending dismissals first means a repeated show restarts the full 4000 ms timer
		// instead of closing early.
		handler.removeMessages(MSG_DISMISS_TOOLTIP);
		handler.sendEmptyMessageDelayed(MSG_DISMISS_TOOLTIP, 4000);
	}
	
	public boolean isTooltipShown() {
		return tipWindow != null && tipWindow.isShowing();
	}
	
	public void dismissTooltip() {
		if (tipWindow != null && tipWindow.isShowing()) {
			tipWindow.dismiss();
		}
	}
}
