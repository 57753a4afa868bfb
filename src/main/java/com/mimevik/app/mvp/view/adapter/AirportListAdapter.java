/*
 * Binds airport entries to rows of an alphabetical list and shows each group's sort letter only
 * above the first airport of that group. convert fills the name, letter and code texts, then asks
 * isFirstOfSort whether the previous item has a different sort key, and uses the answer to choose
 * between the letter header and the divider.
 */
package com.mimevik.app.mvp.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.AirportBean;

public class AirportListAdapter extends BaseQuickAdapter<AirportBean, BaseViewHolder> {
    public AirportListAdapter(Context context) {
        super(R.layout.item_airport_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, AirportBean airport) {
        holder.setText(R.id.tv_name, airport.getName())
                .setText(R.id.tv_letter, airport.getSort())
                .setText(R.id.tv_code, "/" + airport.getThreeCode() + " " + airport.getCountry());
        boolean isFirstLetter = isFirstOfSort(holder.getAdapterPosition());
        // The letter header and the divider never show together: a group's first row shows its
        // letter, and every later row shows a divider instead.
        holder.setGone(R.id.tv_letter, isFirstLetter);
        holder.setGone(R.id.divider, !isFirstLetter);
    }

    private boolean isFirstOfSort(int position) {
        if (position == 0) {
            return true;
        } else if (getData() != null && !getData().get(position - 1).getSort().equals(getData().get(position).getSort())) {
            return true;
        }
        return false;
    }
}
