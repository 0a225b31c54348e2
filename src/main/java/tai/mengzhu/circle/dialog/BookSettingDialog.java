/*
 * Shows a reading-settings dialog that edits one BookSetModel: a five-swatch color grid and three
 * TextThumbSeekBars for font size, page padding and line spacing. initViews pulls stored values
 * back into range, binds each control, and wires handlers that all follow the same order: update
 * settingModel, call the Listener with the new value and model, refresh the reset button, then
 * write the model to PrefsStore under "book_read_setting". Seekbar progress is an index into the
 * lists exposed by BookReadActivity.Companion, not a raw size. ResetClickListener and
 * ThrottledClickListener handle the reset and back buttons.
 */
package tai.mengzhu.circle.dialog;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lodjhfj.laokdie.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.activty.BookReadActivity;
import tai.mengzhu.circle.adapter.SingleSelectAdapter;
import tai.mengzhu.circle.base.BaseDialog;
import tai.mengzhu.circle.decoration.GridSpaceItemDecoration;
import tai.mengzhu.circle.entity.BookSetModel;
import tai.mengzhu.circle.util.PrefsStore;
import tai.mengzhu.circle.view.TextThumbSeekBar;

public final class BookSettingDialog extends BaseDialog {

    private final Listener listener;
    /**
     * Replaceable through setSettingModel; every handler reads this field when it runs, so after a
     * reset they keep editing the new instance.
     */
    private BookSetModel settingModel;

    /**
     * All three arguments are checked up front and a null throws at once; the model is kept by
     * reference, so the caller's instance is the one edited.
     */
    public BookSettingDialog(Context mContext, BookSetModel settingModel, Listener mListener) {
        super(mContext);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(settingModel, "settingModel");
        Intrinsics.checkNotNullParameter(mListener, "mListener");
        this.settingModel = settingModel;
        this.listener = mListener;
    }

    // The reset button is enabled only while some setting differs from the defaults.
    private final void updateResetButton() {
        // A freshly built BookSetModel supplies the defaults; only color, line space, padding and
        // font size are compared, so a new setting field must be added here to affect the button.
        BookSetModel model = new BookSetModel();
        QMUIAlphaTextView btn_default = findViewById(ViewIds.btn_default);
        Intrinsics.checkNotNullExpressionValue(btn_default, "btn_default");
        btn_default.setEnabled(settingModel.getColor() != model.getColor() || settingModel.getLineSpace() != model.getLineSpace() || settingModel.getPadding() != model.getPadding() || settingModel.getFontSize() != model.getFontSize());
    }

    /**
     * Static bridge so ResetClickListener, a separate class, can refresh the reset button despite
     * updateResetButton being private.
     */
    public static final void refreshDefaultState(BookSettingDialog dialog) {
        dialog.updateResetButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_book_setting;
    }

    @Override
    protected void initViews() {
        // One store shared by every handler below; each change is serialized with d_2.c and
        // written under the same key, overwriting the previous value.
        final PrefsStore prefs = new PrefsStore(getContext(), "sp_name_constant");

        QMUIAlphaImageButton btn_back = findViewById(ViewIds.btn_back);
        // Back button dismisses the dialog; repeat clicks within 200 ms of the last one are
        // ignored.
        btn_back.setOnClickListener(new ThrottledClickListener(btn_back, 200, this));
        final ColorAdapter colorAdapter = new ColorAdapter();
        ((RecyclerView) findViewById(ViewIds.rv_color)).setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        ((RecyclerView) findViewById(ViewIds.rv_color)).addItemDecoration(new GridSpaceItemDecoration(5, 0, 32));
        RecyclerView rv_color = findViewById(ViewIds.rv_color);
        Intrinsics.checkNotNullExpressionValue(rv_color, "rv_color");
        rv_color.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intrinsics.checkNotNullParameter(adapter, "adapter");
                Intrinsics.checkNotNullParameter(view, "view");
                // The model, listener, button and store are touched only when selectPosition
                // returns true; the model is set first so the listener receives the updated model.
                if (colorAdapter.selectPosition(position)) {
                    settingModel.setColor(colorAdapter.getItem(position));
                    Listener listener = getListener();
                    if (listener != null) {
                        listener.onColorChanged(colorAdapter.getItem(position), getSettingModel());
                    }
                    BookSettingDialog.refreshDefaultState(BookSettingDialog.this);
                    prefs.putString("book_read_setting", i.f.m.d_2.c(getSettingModel()));
                }
            }
        });
        colorAdapter.setList(CollectionsKt.mutableListOf(new Integer[]{ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.color_DCC398), ContextCompat.getColor(getContext(), R.color.color_D1E4CD), ContextCompat.getColor(getContext(), R.color.color_D8ECEF), ContextCompat.getColor(getContext(), R.color.color_262626)}));
        int curColor = this.settingModel.getColor();
        // A stored color that matches none of the swatches falls back to selecting position 0, and
        // the corrected model is saved straight away.
        if (colorAdapter.getData().contains(curColor)) {
            colorAdapter.selectPosition(colorAdapter.getData().indexOf(curColor));
        } else {
            this.settingModel.setColor(colorAdapter.getItemPosition(0));
            colorAdapter.selectPosition(0);
            prefs.putString("book_read_setting", i.f.m.d_2.c(this.settingModel));
        }
        final TextThumbSeekBar seekbar_txt = findViewById(ViewIds.seekbar_txt);
        Intrinsics.checkNotNullExpressionValue(seekbar_txt, "seekbar_txt");
        // Progress is an index into getFontSizes(), so max is size minus one; with 8 sizes the bar
        // runs 0 to 7.
        seekbar_txt.setMax(BookReadActivity.Companion.getFontSizes().size() - 1);
        int fontSize = this.settingModel.getFontSize();
        // A stored index beyond the last entry is clamped to it and persisted before the bar is
        // positioned.
        if (fontSize > seekbar_txt.getMax()) {
            this.settingModel.setFontSize(BookReadActivity.Companion.getFontSizes().size() - 1);
            prefs.putString("book_read_setting", i.f.m.d_2.c(this.settingModel));
        }
        // Progress is set before the listener is attached, so this initial value triggers no
        // callback, save or listener call.
        seekbar_txt.setProgress(this.settingModel.getFontSize());
        seekbar_txt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // The thumb label is 1-based: progress 0 shows "1".
                seekbar_txt.setText(String.valueOf(progress + 1));
                settingModel.setFontSize(progress);
                Listener listener = getListener();
                if (listener != null) {
                    listener.onFontSizeChanged(progress, getSettingModel());
                }
                BookSettingDialog.refreshDefaultState(BookSettingDialog.this);
                prefs.putString("book_read_setting", i.f.m.d_2.c(BookSettingDialog.this.getSettingModel()));
            }
        });
        final TextThumbSeekBar seekbar_padding = findViewById(ViewIds.seekbar_padding);
        Intrinsics.checkNotNullExpressionValue(seekbar_padding, "seekbar_padding");
        seekbar_padding.setMax(BookReadActivity.Companion.getPagePaddings().size() - 1);
        int padding = this.settingModel.getPadding();
        if (padding > seekbar_padding.getMax()) {
            this.settingModel.setPadding(seekbar_padding.getMax());
            prefs.putString("book_read_setting", i.f.m.d_2.c(this.settingModel));
        }
        // Unlike the font bar, the listener is attached before setProgress, so positioning the bar
        // below runs this handler whenever the stored padding differs from the bar's current
        // progress.
        seekbar_padding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // Progress 0, 1 and 2 get three fixed word labels; higher values fall back to the
                // 1-based number, e.g. progress 3 shows "4".
                String text = progress != 0 ? progress != 1 ? progress != 2 ? String.valueOf(progress + 1) : "\u5927" : "\u4e2d" : "\u5c0f";
                seekbar_padding.setText(text);
                settingModel.setPadding(progress);
                Listener listener = getListener();
                if (listener != null) {
                    listener.onPaddingChanged(progress, getSettingModel());
                }
                BookSettingDialog.refreshDefaultState(BookSettingDialog.this);
                prefs.putString("book_read_setting", i.f.m.d_2.c(BookSettingDialog.this.getSettingModel()));
            }
        });
        seekbar_padding.setProgress(this.settingModel.getPadding());
        // SeekBar only calls back on a real change, so when the stored padding equals the current
        // progress no handler sets the label; it is computed here for that case.
        int progress = seekbar_padding.getProgress();
        String paddingText = progress != 0 ? progress != 1 ? progress != 2 ? String.valueOf(progress + 1) : "\u5927" : "\u4e2d" : "\u5c0f";
        seekbar_padding.setText(paddingText);
        // Forces a redraw so the new thumb text appears.
        seekbar_padding.invalidate();
        final TextThumbSeekBar seekbar_line = findViewById(ViewIds.seekbar_line);
        Intrinsics.checkNotNullExpressionValue(seekbar_line, "seekbar_line");
        seekbar_line.setMax(BookReadActivity.Companion.getLineSpaces().size() - 1);
        int lineSpace = this.settingModel.getLineSpace();
        // Same clamp as padding: an out-of-range stored index becomes the last valid one and is
        // saved.
        if (lineSpace > seekbar_line.getMax()) {
            this.settingModel.setLineSpace(seekbar_line.getMax());
            prefs.putString("book_read_setting", i.f.m.d_2.c(this.settingModel));
        }
        seekbar_line.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                seekbar_line.setText(String.valueOf(progress + 1));
                settingModel.setLineSpace(progress);
                Listener listener = getListener();
                if (listener != null) {
                    listener.onLineSpaceChanged(progress, getSettingModel());
                }
                BookSettingDialog.refreshDefaultState(BookSettingDialog.this);
                prefs.putString("book_read_setting", i.f.m.d_2.c(BookSettingDialog.this.getSettingModel()));
            }
        });
        // As with padding, this runs the handler above only if the value differs from the current
        // progress.
        seekbar_line.setProgress(this.settingModel.getLineSpace());
        final QMUIAlphaTextView btn_reset = findViewById(ViewIds.btn_default);
        // The reset handler gets the adapter and store so it can resync the swatches and save;
        // clicks within 200 ms of the last one are dropped.
        btn_reset.setOnClickListener(new ResetClickListener(btn_reset, 200, this, colorAdapter, prefs));
        // Sets the button's initial enabled state from the loaded, already-clamped model.
        updateResetButton();
    }

    @Override
    protected boolean isWindowFullWidth() {
        return true;
    }

    @Override
    protected boolean isDimBehind() {
        return true;
    }

    public final Listener getListener() {
        return this.listener;
    }

    public final BookSetModel getSettingModel() {
        return this.settingModel;
    }

    public final void setSettingModel(BookSetModel bookSetModel) {
        Intrinsics.checkNotNullParameter(bookSetModel, "<set-?>");
        this.settingModel = bookSetModel;
    }

    /**
     * Single-choice adapter over packed color ints; selectedPosition, inherited from
     * SingleSelectAdapter, decides which swatch shows its indicator.
     */
    public static final class ColorAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {
        public ColorAdapter() {
            super(R.layout.item_color);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Integer color) {
            // Unboxes the Integer item and delegates to the int overload.
            convertColorItem(baseViewHolder, color);
        }

        protected void convertColorItem(BaseViewHolder baseViewHolder, int color) {
            Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
            QMUIRadiusImageView2 iv_color = baseViewHolder.getView(R.id.iv_color);
            QMUIRadiusImageView iv_sel = baseViewHolder.getView(R.id.iv_sel);
            iv_color.setBackgroundColor(color);
            if (color == ContextCompat.getColor(getContext(), R.color.white)) {
                // The white swatch always shows its border; the border color marks the selection.
                boolean selected = false;
                // The selected state is found by looking up the position of this color value in
                // the data.
                if (this.selectedPosition == getItemPosition(color)) {
                    selected = true;
                }
                baseViewHolder.setVisible(R.id.iv_sel, true);
                iv_sel.setBorderColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.black));
            } else if (this.selectedPosition == getItemPosition(color)) {
                baseViewHolder.setVisible(R.id.iv_sel, true);
            } else {
                baseViewHolder.setGone(R.id.iv_sel, true);
            }
        }
    }

    /**
     * Each change callback receives the new index or color plus the dialog's model after it was
     * updated; onResetSettings gets the fresh default model.
     */
    public interface Listener {
        void onColorChanged(int value, BookSetModel bookSetModel);

        void onFontSizeChanged(int value, BookSetModel bookSetModel);

        void onLineSpaceChanged(int value, BookSetModel bookSetModel);

        void onPaddingChanged(int value, BookSetModel bookSetModel);

        void onResetSettings(BookSetModel bookSetModel);
    }
}
