/*
 * Shows one flight's detail together with an optional banner carousel. initView reads the
 * FlightParams under the "data" extra and asks the presenter for both the detail and the banners.
 * The presenter answers through showDetail, which hands the flight to the card view, and through
 * showBanners, which builds and starts the carousel. The two loads are independent, so either
 * callback may arrive first.
 */
package com.mimevik.app.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.BannerBean;
import com.mimevik.app.mvp.model.bean.FlightBean;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.presenter.FlightDetailPresenter;
import com.mimevik.app.widget.FlightCardDetailView;
import com.mimevik.app.widget.banner.Banner;
import com.mimevik.app.widget.banner.BannerConfig;
import com.mimevik.app.widget.banner.loader.ImageLoader;

import java.util.List;

import unnamed.BannerPageListener;
import unnamed.FlightDetailView;
import unnamed.ImageLoadBuilder;
import unnamed.ServiceNavigator;

/**
 * 航班详情
 */
public class FlightDetailActivity extends BaseActivity<FlightDetailPresenter> implements FlightDetailView {

    FlightCardDetailView flightCard;
    Banner banner;

    @Override
    public FlightDetailPresenter createPresenter() {
        return new FlightDetailPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_flight_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.flight_detail);
        flightCard = findViewById(R.id.flightCard);
        banner = findViewById(R.id.banner);
        // The launcher puts the FlightParams under the "data" key; getParcelableExtra returns null
        // if the extra is absent.
        FlightParams params = getIntent().getParcelableExtra("data");
        presenter.loadDetail(params);
        presenter.loadBanner();
    }

    @Override
    public void showDetail(FlightBean flight) {
        flightCard.setData(flight);
    }

    @Override
    public void showBanners(final List<BannerBean> banners) {
        // 没有广告时不显示轮播
        if (banners == null || banners.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // Each banner stays 6000 ms, that is six seconds, before the carousel moves on.
        banner.setDelayTime(6000);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        banner.setImages(banners);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The images are the BannerBean objects themselves, so path is cast back to read
                // imgUrl.
                ImageLoadBuilder.with(imageView, ((BannerBean) path).getImgUrl()).build().load();
            }
        });
        banner.setOnBannerListener(new BannerPageListener() {
            @Override
            public void onBannerClick(int position) {
                // banners is the same final list that was given to setImages, so position indexes
                // it directly.
                ServiceNavigator.navigateToBanner(FlightDetailActivity.this, banners.get(position));
            }
        });
        banner.start();
    }
}
