/*
 * Each constant holds the same value as the generated resource id of the same name, so a lookup
 * through either one finds the same view.
 */
package tai.mengzhu.circle;

import com.lodjhfj.laokdie.R;

/** View ids under the names the screens look them up by. */
public final class ViewIds {
    /**
     * Both reader screens look up the top bar through this constant to add the back button and set
     * the title.
     */
    public static final int topBar = R.id.topBar;
    public static final int list = R.id.list;
    public static final int bookTopBar = R.id.bookTopBar;
    public static final int rv_list = R.id.rv_list;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int tv_end = R.id.tv_end;
    public static final int ib_close = R.id.ib_close;
    public static final int tv_title = R.id.tv_title;
    public static final int btn_back = R.id.btn_back;
    public static final int btn_default = R.id.btn_default;
    public static final int rv_color = R.id.rv_color;
    public static final int seekbar_txt = R.id.seekbar_txt;
    public static final int seekbar_padding = R.id.seekbar_padding;
    public static final int seekbar_line = R.id.seekbar_line;
}
