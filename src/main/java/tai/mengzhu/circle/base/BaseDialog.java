/*
 * Runs the same setup for every dialog in onCreate, which the platform calls on first show: no
 * title, the layout, optional full width, optional dimming removed, then initViews.
 */
package tai.mengzhu.circle.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/** Base dialog: shows getLayoutId(), then initViews(); full width and dimming as the subclass says. */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract boolean isWindowFullWidth();

    protected abstract boolean isDimBehind();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (isWindowFullWidth()) {
            // Set after the content so that it overrides the default dialog width.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (!isDimBehind()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Called last, so the subclass views exist and the window is already sized.
        initViews();
    }
}
