/*
 * Shows one chapter of a book, styled by reading settings restored from preferences as JSON.
 * initView restores and applies the settings before the first load, so the placeholder and the
 * text never show unstyled. The directory dialog calls load again to switch chapters in place. The
 * settings dialog reports each change through the Listener methods, which all swap in the new
 * settings and reapply every property; this screen reads the preferences but never writes them.
 */
package tai.mengzhu.circle.activty

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.gson.Gson
import com.lodjhfj.laokdie.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.h_2
import i.f.i.o
import tai.mengzhu.circle.ViewIds
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.dialog.BookDirectoryDialog
import tai.mengzhu.circle.dialog.BookSettingDialog
import tai.mengzhu.circle.entity.BookDirectoryModel
import tai.mengzhu.circle.entity.BookModel
import tai.mengzhu.circle.entity.BookSetModel
import tai.mengzhu.circle.util.PrefsStore

/** The reader: one chapter's text with the saved reading settings, its directory and settings dialogs. */
class BookReadActivity : AdActivity(), BookSettingDialog.Listener {

    /**
     * The settings hold indexes into these lists, not values: the defaults 2, 1 and 1 give 18 sp
     * text, 20 dp padding and 1.3 line spacing.
     */
    companion object {
        /** Text sizes in sp. */
        val fontSizes = listOf(14, 16, 18, 20, 22, 24, 26, 28)
        /** Page paddings in dp: 小, 中, 大. */
        val pagePaddings = listOf(8, 20, 36)
        /** Line spacing multipliers. */
        val lineSpaces = listOf(1.0f, 1.3f, 1.6f, 2.0f, 2.4f)

        /**
         * subTitle is empty when the chapter is read whole, and load then titles the screen with
         * the chapter title instead.
         */
        fun start(context: Context, book: BookModel, chapter: BookDirectoryModel, subTitle: String) {
            context.startActivity(
                Intent(context, BookReadActivity::class.java)
                    .putExtra("book", book).putExtra("chapter", chapter).putExtra("subTitle", subTitle)
            )
        }
    }

    /** The chapter's text, as the API gives it. */
    class ContentResp(val code: Int, val data: String?)

    private lateinit var book: BookModel
    /**
     * chapter and subTitle are set only by load, so they always name what is on screen and let the
     * directory dialog mark it.
     */
    private lateinit var chapter: BookDirectoryModel
    private lateinit var subTitle: String
    /**
     * Replaced whole on each listener call by the object the dialog passes.
     */
    private lateinit var settings: BookSetModel

    override fun getLayoutId(): Int {
        return R.layout.activity_book_read
    }

    override fun initView() {
        book = intent.getSerializableExtra("book") as BookModel
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)
        topBar.addLeftImageButton(R.mipmap.back_icon_w, R.id.qmui_topbar_item_left_back).setOnClickListener { finish() }
        val settingButton = topBar.addRightTextButton("设置", View.generateViewId())
        settingButton.setTextColor(Color.WHITE)
        // settings is read at the moment of the tap, so the dialog starts from the latest values
        // and not from those of initView.
        settingButton.setOnClickListener { BookSettingDialog(this, settings, this).show() }
        val directoryButton = topBar.addRightTextButton("目录", View.generateViewId())
        directoryButton.setTextColor(Color.WHITE)
        directoryButton.setOnClickListener {
            // A null book name or directory becomes an empty one; the current chapter and sub
            // title let the dialog mark where the reader is.
            BookDirectoryDialog(this, book.bookName.orEmpty(), book.directory.orEmpty(), chapter, subTitle) { picked, pickedSub, dialog ->
                load(picked, pickedSub)
                dialog.dismiss()
            }.show()
        }
        // The store name and key must match what the settings dialog writes; with no saved entry
        // the BookSetModel defaults apply.
        val saved = PrefsStore(this, "sp_name_constant").getString("book_read_setting", null)
        settings = if (saved == null) BookSetModel() else Gson().fromJson(saved, BookSetModel::class.java)
        applySettings()
        // A missing sub title becomes empty, which means the chapter is read whole.
        load(intent.getSerializableExtra("chapter") as BookDirectoryModel, intent.getStringExtra("subTitle").orEmpty())
    }

    private fun load(chapter: BookDirectoryModel, subTitle: String) {
        // The fields are set before the request, so a directory dialog opened while the text loads
        // already marks the new pick.
        this.chapter = chapter
        this.subTitle = subTitle
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle(if (subTitle.isEmpty()) chapter.title else subTitle)
            .setTextColor(Color.WHITE)
        val content = findViewById<TextView>(R.id.tv_content)
        // The placeholder stays until one of the two handlers below replaces it.
        content.text = "加载中…"
        // A new chapter starts at the top rather than at the previous chapter's scroll offset.
        findViewById<View>(R.id.sv_content).scrollTo(0, 0)
        // The first handler shows the data only for code 200 and a no-content notice otherwise;
        // the second handler shows a load-failure notice.
        o.n("api/baZi/getAncientBookContent").q("bookName", book.bookName).q("title", chapter.title).q("subTitle", subTitle)
            .b(ContentResp::class.java)
            .g(h_2.c(this))
            .a({ resp -> content.text = if (resp.code == 200) resp.data else "暂无本章内容" }, { content.text = "加载失败，请稍后再试" })
    }

    /** Background, text colour readable on it, font size, page padding and line spacing from the settings. */
    private fun applySettings() {
        val content = findViewById<TextView>(R.id.tv_content)
        findViewById<View>(R.id.sv_content).setBackgroundColor(settings.color)
        // Dark backgrounds get light text. 0xFF262626 has a luminance near 0.02, which is under
        // 0.4, so its text is #E6E6E6; white has 1.0 and gets #1E1E1E.
        content.setTextColor(if (ColorUtils.calculateLuminance(settings.color) < 0.4) Color.parseColor("#E6E6E6") else Color.parseColor("#1E1E1E"))
        // coerceIn keeps an out-of-range saved index usable: 99 becomes 7, giving 28 sp, and -1
        // becomes 0, giving 14 sp.
        content.textSize = fontSizes[settings.fontSize.coerceIn(fontSizes.indices)].toFloat()
        // The dp value is converted to px for the current density, and the same padding goes on
        // all four sides.
        val padding = QMUIDisplayHelper.dp2px(mContext, pagePaddings[settings.padding.coerceIn(pagePaddings.indices)])
        content.setPadding(padding, padding, padding, padding)
        // Only the multiplier is set; the extra spacing stays zero.
        content.setLineSpacing(0f, lineSpaces[settings.lineSpace.coerceIn(lineSpaces.indices)])
    }

    private fun onSettingsChanged(model: BookSetModel) {
        settings = model
        applySettings()
    }

    /**
     * The changed value is ignored; every callback reapplies the whole settings object, so all
     * five share one path.
     */
    override fun onColorChanged(value: Int, bookSetModel: BookSetModel) = onSettingsChanged(bookSetModel)

    override fun onFontSizeChanged(value: Int, bookSetModel: BookSetModel) = onSettingsChanged(bookSetModel)

    override fun onLineSpaceChanged(value: Int, bookSetModel: BookSetModel) = onSettingsChanged(bookSetModel)

    override fun onPaddingChanged(value: Int, bookSetModel: BookSetModel) = onSettingsChanged(bookSetModel)

    override fun onResetSettings(bookSetModel: BookSetModel) = onSettingsChanged(bookSetModel)
}
