package utility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixmevia.karaoke.R;
import com.ixmevia.karaoke.RecorderListActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TooltipWindowTest {
    @Test
    public void showsChangesAndClosesAfterFourSecondsOrOnDismiss() {
        RecorderListActivity activity = Robolectric.buildActivity(RecorderListActivity.class).setup().get();
        View anchor = activity.findViewById(android.R.id.content);
        TooltipWindow tip = new TooltipWindow(activity, "Sing louder");
        tip.showToolTip(anchor);
        assertTrue(tip.isTooltipShown());
        TextView text = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tooltip_text);
        assertEquals("Sing louder", text.getText().toString());
        tip.changeMessage("Softer");
        assertEquals("Softer", text.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertTrue(tip.isTooltipShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(tip.isTooltipShown());

        tip.showToolTip(anchor);
        tip.dismissTooltip();
        assertFalse(tip.isTooltipShown());
    }
}
