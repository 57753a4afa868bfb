/*
 * Shows article categories by name on the home screen. Tapping one starts ArticleActivity with
 * that category's type id as an extra.
 */
package com.mimevik.app.mvp.view.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.ArticleTypeBean;
import com.mimevik.app.mvp.view.activity.ArticleActivity;

/**
 * 首页文章分类
 */
public class HomeArticleAdapter extends BaseQuickAdapter<ArticleTypeBean, BaseViewHolder> {

    public HomeArticleAdapter() {
        super(R.layout.item_home_article);
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleTypeBean dto = getData().get(position);
                Intent intent = new Intent(mContext, ArticleActivity.class);
                // Only the type id is sent, under the "typeId" key; the category name is not
                // passed along.
                intent.putExtra("typeId", dto.getTypeId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleTypeBean dto) {
        holder.setText(R.id.tv_value, dto.getTypeName());
    }
}
