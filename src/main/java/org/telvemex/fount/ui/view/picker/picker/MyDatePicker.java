/*
 * The constructor builds the whole dialog: a bar holding the title and OK, above a wheel whose
 * positions 0..n-1 match the dates list by index. Most setters change the title, wheel or dialog
 * at once. Gravity and width are only stored and are applied in show, once the window exists. OK
 * dismisses the dialog and then uses the wheel's value as an index into dates.
 */
package org.telvemex.fount.ui.view.picker.picker;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.telvemex.fount.R;
import org.telvemex.fount.ui.view.picker.widget.WheelView;

/**
 * A dialog that picks one of the given dates on a wheel, each shown in the given format. OK hands
 * the picked date and its index to OnDatePicked.
 */
public class MyDatePicker {

    public interface OnDatePicked {
        void onDatePicked(int index, Date date);
    }

    private final Activity activity;
    /**
     * Held by reference; the OK handler indexes it with the wheel's value, so it must keep the
     * order and size the labels were made from.
     */
    private final List<Date> dates;
    private Dialog dialog;
    private final TextView title;
    private WheelView wheel;
    private OnDatePicked onDatePicked;
    private int gravity = Gravity.CENTER;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    public MyDatePicker(Activity activity, List<Date> dates, SimpleDateFormat format) {
        this.activity = activity;
        this.dates = dates;
        // One label per date, in list order, so wheel position i shows dates.get(i).
        String[] labels = new String[dates.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = format.format(dates.get(i));
        }
        // Converts the dp sizes below to px; at density 2, the 12 dp padding is 24 px, the bar 96
        // px and the wheel 360 px.
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(12 * density);
        // Only the left side is padded, so the title is inset while OK sits flush right.
        bar.setPadding(padding, 0, 0, 0);
        title = new TextView(activity);
        // Width 0 with weight 1 gives the title all the space OK leaves.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button ok = new Button(activity);
        ok.setText(R.string.ok);
        // The lambda reads dialog and wheel when clicked; both are assigned later in this
        // constructor, before any click can arrive.
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            // With an empty list nothing is reported, since no index is valid; with no listener,
            // OK only closes the dialog.
            if (onDatePicked != null && !dates.isEmpty()) {
                // The value is an index because the minimum is 0 and the labels are in list order.
                int index = wheel.getValue();
                onDatePicked.onDatePicked(index, dates.get(index));
            }
        });
        bar.addView(ok);

        wheel = new WheelView(activity);
        wheel.setDisplayedValues(labels);
        wheel.setMinValue(0);
        // For an empty list this keeps the maximum at 0 rather than -1, so it is never below the
        // minimum.
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        // Each new picker opens on the first date.
        wheel.setValue(0);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(48 * density)));
        content.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(180 * density)));

        dialog = new Dialog(activity);
        // Android requires window features to be requested before content is set, so this precedes
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
    }

    public void setOnDatePicked(OnDatePicked onDatePicked) {
        this.onDatePicked = onDatePicked;
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        wheel.setDividerConfig(config);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setTitleText(int resId) {
        title.setText(resId);
    }

    public void setTitleTextColor(int color) {
        title.setTextColor(color);
    }

    /** The wheel's text colour. */
    public void setTextColor(int color) {
        wheel.setTextColor(color);
    }

    /** In sp. */
    public void setTitleTextSize(int size) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Where the dialog sits on the screen (Gravity). */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** The dialog's width in px. */
    public void setWidth(int width) {
        // Passed to Window.setLayout, so MATCH_PARENT or WRAP_CONTENT work as well as px.
        this.width = width;
    }

    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        // Gravity and width are applied on every show, so changing them between shows takes effect
        // at the next one.
        dialog.show();
        Window window = dialog.getWindow();
        // getWindow may return null, and then the defaults stay.
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
