/*
 * Shows a goods item's detail page in a web view inside a padded root layout. initWidget binds the
 * views. setData then records the goods id, pushes the content down by the given height, and
 * enables JavaScript and automatic image loading. initInfo loads the detail URL for that id at
 * most once per fragment instance.
 */
package com.gx.lyf.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gx.lyf.R;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.ui.BaseSupportFragment;
import com.gx.lyf.ui.view.CustWebView;

import org.kymjs.kjframe.utils.KJLoger;

public class GoodsInfoFragment extends BaseSupportFragment {
    @BindView(R.id.webView)
    CustWebView mWebView;
    String mGoodsId;
    boolean IsLoad = false;
    @BindView(R.id.root_view)
    RelativeLayout mRelativeLayout;
    int mToolbarHeight;

    public GoodsInfoFragment() {

    }

    /**
     * Must be called after initWidget, because it uses both bound views. Before binding they are
     * null and this throws a NullPointerException. For example, with h = 120 the content starts
     * 120 pixels below the top of root_view.
     */
    public void setData(String goods_id, int h) {
        mGoodsId = goods_id;
        mToolbarHeight = h;
        mRelativeLayout.setPadding(0, h, 0, 0);

        WebSettings webSettings = mWebView.getSettings();   //获得浏览器的设置
        webSettings.setJavaScriptEnabled(true);         //允许浏览器执行js
        webSettings.setLoadsImagesAutomatically(true);  //加载网络图片
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_info, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget(final View parentView) {
        super.initWidget(parentView);
        ButterKnife.bind(this, parentView);
    }

    public void initInfo() {
        // Once IsLoad is set, later calls do nothing. Calling setData with a new id after the
        // first load does not reload the page.
        if (!IsLoad) {
            String url = LYF_API.goods_detail + "?goods_id=" + mGoodsId;
            KJLoger.debug("log:正在加载详情->" + url);
            mWebView.loadUrl(url);
            IsLoad = true;
        }
    }
}
