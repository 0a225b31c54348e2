/*
 * Fixes the order in which every screen's setup runs: the context field, then the layout, then
 * initView, so subclasses can find views and use mContext inside initView.
 */
package tai.mengzhu.circle.ad;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Base screen: shows getLayoutId(), then initView(). */
public abstract class AdActivity extends AppCompatActivity {
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        initView();
    }
}
