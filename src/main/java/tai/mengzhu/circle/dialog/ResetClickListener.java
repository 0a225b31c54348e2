/*
 * Handles the dialog's reset button: after a throttle check it swaps in a fresh default
 * BookSetModel, tells the dialog's Listener, resyncs the color grid and the three seekbars,
 * refreshes the reset button and saves the model. It reaches the dialog's views through
 * findViewById and shares the PrefsStore and ColorAdapter created in initViews.
 */
package tai.mengzhu.circle.dialog;

import android.view.View;
import android.widget.Checkable;
import android.widget.SeekBar;

import i.f.m.d_2;

import kotlin.jvm.internal.Intrinsics;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.entity.BookSetModel;
import tai.mengzhu.circle.util.PrefsStore;
import tai.mengzhu.circle.util.ViewClickTimeKt;
import tai.mengzhu.circle.view.TextThumbSeekBar;

// Restores the default reading settings, ignoring clicks that come within delayMillis of the previous one.
public final class ResetClickListener implements View.OnClickListener {
    final View targetView;
    final long delayMillis;
    final BookSettingDialog settingDialog;
    final BookSettingDialog.ColorAdapter colorAdapter;
    final PrefsStore prefs;

    public ResetClickListener(View targetView, long delayMillis, BookSettingDialog settingDialog, BookSettingDialog.ColorAdapter colorAdapter, PrefsStore prefs) {
        this.targetView = targetView;
        this.delayMillis = delayMillis;
        this.settingDialog = settingDialog;
        this.colorAdapter = colorAdapter;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Checkable views skip the time check; otherwise the gap since the last recorded click
        // must exceed delayMillis.
        if (currentTime - ViewClickTimeKt.getLastClickTime(targetView) > delayMillis || targetView instanceof Checkable) {
            ViewClickTimeKt.setLastClickTime(targetView, currentTime);
            // The model is replaced before any view is touched, so the seekbar handlers triggered
            // below write into the new instance.
            settingDialog.setSettingModel(new BookSetModel());
            BookSettingDialog.Listener listener = settingDialog.getListener();
            if (listener != null) {
                listener.onResetSettings(settingDialog.getSettingModel());
            }
            int curColor = settingDialog.getSettingModel().getColor();
            if (colorAdapter.getData().contains(curColor)) {
                colorAdapter.selectPosition(colorAdapter.getData().indexOf(curColor));
            } else {
                settingDialog.getSettingModel().setColor(colorAdapter.getItemPosition(0));
                colorAdapter.selectPosition(0);
                prefs.putString("book_read_setting", d_2.c(settingDialog.getSettingModel()));
            }
            SeekBar seekbar_txt = settingDialog.findViewById(ViewIds.seekbar_txt);
            Intrinsics.checkNotNullExpressionValue(seekbar_txt, "seekbar_txt");
            // Each setProgress fires the dialog's handler only when the value actually changes,
            // which then also calls the matching Listener method and saves.
            seekbar_txt.setProgress(settingDialog.getSettingModel().getFontSize());
            TextThumbSeekBar seekbar_padding = settingDialog.findViewById(ViewIds.seekbar_padding);
            Intrinsics.checkNotNullExpressionValue(seekbar_padding, "seekbar_padding");
            seekbar_padding.setProgress(settingDialog.getSettingModel().getPadding());
            // The label is set here for the case where progress was unchanged and no handler ran.
            int progress = seekbar_padding.getProgress();
            String paddingText = progress != 0 ? progress != 1 ? progress != 2 ? String.valueOf(progress) : "大" : "中" : "小";
            seekbar_padding.setText(paddingText);
            seekbar_padding.invalidate();
            SeekBar seekbar_line = settingDialog.findViewById(ViewIds.seekbar_line);
            Intrinsics.checkNotNullExpressionValue(seekbar_line, "seekbar_line");
            seekbar_line.setProgress(settingDialog.getSettingModel().getLineSpace());
            BookSettingDialog.refreshDefaultState(settingDialog);
            // Saves once more so the full model is stored even when no seekbar handler fired.
            prefs.putString("book_read_setting", d_2.c(settingDialog.getSettingModel()));
        }
    }
}
