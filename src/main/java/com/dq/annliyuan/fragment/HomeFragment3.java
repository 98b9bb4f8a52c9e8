/*
 * Shows the user's customers in a paged list with pull-to-refresh and load-more, plus a button
 * that opens AddCustomerActivity. Both loaders share the page field. onRefresh resets it to 1 and
 * replaces the adapter contents, while onLoadMore advances it and appends. onResume calls
 * onRefresh, so returning from the add screen reloads the first page.
 */
package com.dq.annliyuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dq.annliyuan.R;
import com.dq.annliyuan.activity.AddCustomerActivity;
import com.dq.annliyuan.adapter.Home3Adapter;
import com.dq.annliyuan.base.BaseFragment;
import com.dq.annliyuan.bean.CustomerListBean;
import com.dq.annliyuan.net.UserMapper;
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.okgo.model.Response;

import org.jetbrains.annotations.Nullable;

/**
 * 我的客户
 */
public class HomeFragment3 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView recycle;
    private Home3Adapter adapter;
    private TextView title, right_btn;
    private RelativeLayout back;
/**
 * Last page requested; 1 right after a refresh.
 */
private int page = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_3;
    }

    @Override
    protected void onInitData() {
        // The adapter is created here, after onInitView has found the recycler view it is attached
        // to.
        initAdapter();
    }
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        recycle = (EasyRecyclerView) getView().findViewById(R.id.recycle);
        title = (TextView) getView().findViewById(R.id.title);
        back = (RelativeLayout) getView().findViewById(R.id.back);
        back.setVisibility(View.GONE);
        right_btn = (TextView) getView().findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("添加客户");
        title.setText("我的客户");

        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddCustomerActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        adapter = new Home3Adapter(mContext);
        recycle.setAdapter(adapter);
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        // The fragment itself handles both swipe refresh and load-more; the footer layout is shown
        // while the next page loads.
        recycle.setRefreshListener(this);
        adapter.setMore(R.layout.easy_recycle_view_more, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        UserMapper.YwgetCustomerList(page + "", new OkGoStringCallBack<CustomerListBean>(mContext, CustomerListBean.class, false) {
            @Override
            public void onSuccess2Bean(CustomerListBean bean) {
                // Clearing happens inside the success callback, so a failed refresh leaves the old
                // rows in place.
                adapter.clear();
                adapter.addAll(bean.getData());
            }
        });
    }
    @Override
    public void onLoadMore() {
        // Incremented before the request so the new number is sent, e.g. page 1 becomes 2.
        page++;
        UserMapper.YwgetCustomerList(page + "", new OkGoStringCallBack<CustomerListBean>(mContext, CustomerListBean.class, false) {
            @Override
            public void onSuccess2Bean(CustomerListBean bean) {
                adapter.addAll(bean.getData());
            }

            @Override
            public void onError(@Nullable Response<String> response) {
                super.onError(response);
                // Undoes the increment on failure, so the next load-more asks for the same page
                // again instead of skipping it.
                page--;
            }
        });
    }
}
