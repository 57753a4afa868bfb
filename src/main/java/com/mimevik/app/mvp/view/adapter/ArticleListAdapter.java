/*
 * Shows articles with cover image, title, description, read count and a shortened creation time,
 * and opens the tapped article. When it is built, the adapter subscribes to an RxBus "articleRead"
 * event tagged with the context. When an id arrives, it raises that article's local read count
 * after a short delay and redraws, so the list shows the read without reloading. The context must
 * be an Activity, because the event handler casts it to check whether the screen is finishing.
 */
package com.mimevik.app.mvp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.ArticleBean;

import unnamed.ImageLoadBuilder;
import unnamed.ServiceNavigator;
import unnamed.NumberUtils;

public class ArticleListAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {
    /**
     * Serves both as the RxBus subscription tag and as the Activity whose finishing state decides
     * whether read events are handled.
     */
    Context context;

    /**
     * Clicks open the tapped article through ServiceNavigator, and the list listens for read events
     * from the moment it is built.
     */
    public ArticleListAdapter(Context context) {
        super(R.layout.item_article);
        this.context = context;
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBean article = getData().get(position);
                ServiceNavigator.navigateToArticle(context, article);

            }
        });
        // Subscribing in the constructor means each adapter instance registers its own callback
        // under this context.
        subscribeReadEvent();
    }

    /**
     * 订阅文章阅读事件
     */
    private void subscribeReadEvent() {
        RxBus.getDefault().subscribe(context, "articleRead", new RxBus.Callback<String>() {
            @Override
            public void onEvent(final String id) {
                // Drops the event when the screen is closing or the adapter has no RecyclerView
                // yet, because the update is posted through that view.
                if (((Activity) context).isFinishing() || getRecyclerView() == null) {
                    return;
                }
                // The 200 ms delay postpones the count change. The finishing check is repeated
                // inside because the Activity can close during the wait.
                getRecyclerView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                        // Only the first article with a matching id is incremented, and later
                        // duplicates keep their count. Ids that are not in the list change
                        // nothing.
                        for (ArticleBean article : getData()) {
                            if (id.equals(article.getId())) {
                                article.setReadNum(article.getReadNum() + 1);
                                notifyDataSetChanged();
                                Log.w("RxBus", id + "阅读量+1");
                                return;
                            }
                        }
                    }
                }, 200);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleBean article) {
        // Articles with a null or empty image URL get the bundled default background instead.
        if (TextUtils.isEmpty(article.getImgUrl())) {
            ImageLoadBuilder.with(holder.getView(R.id.iv_image), R.drawable.bg_article_default)
                    .centerCrop().build().load();
        } else {
            ImageLoadBuilder.with(holder.getView(R.id.iv_image), article.getImgUrl())
                    .centerCrop().build().load();
        }
        holder.setText(R.id.tv_title, article.getTitle())
                .setText(R.id.tv_des, article.getDescription())
                .setText(R.id.tv_readNum, NumberUtils.format(article.getReadNum()))
                .setText(R.id.tv_date, formatDate(article.getCreateTime()));
    }

    /**
     * 2017-07-10 12:34:56 格式化成 2017-07-10 12:34
     */
    private String formatDate(String date) {
        // Only a value exactly 19 characters long is cut to its first 16, which drops the seconds.
        // Null and any other length are returned unchanged.
        return date != null && date.length() == 19 ? date.substring(0, 16) : date;
    }
}
