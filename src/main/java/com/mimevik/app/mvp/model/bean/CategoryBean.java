/*
 * Holds an amount, a count, an id and a name, and can be passed between Android components as a
 * Parcelable. writeToParcel flattens the four fields into the Parcel, and CREATOR rebuilds an
 * instance from them through the protected Parcel constructor.
 */
package com.mimevik.app.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryBean implements Parcelable {


    /**
     * amount : 0
     * size : 0
     */

    private double amount;
    private int size;
    private String id;
    private String cname;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Must read in exactly the order writeToParcel writes (int, double, string, string) because a
     * Parcel holds no field names; swapping two reads would load the wrong values. It is the only
     * declared constructor, so the class has no no-argument constructor.
     */
    protected CategoryBean(Parcel in) {
        size = in.readInt();
        amount = in.readDouble();
        id = in.readString();
        cname = in.readString();
    }

    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel in) {
            return new CategoryBean(in);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeInt(size);
        dest.writeDouble(amount);
        dest.writeString(id);
        dest.writeString(cname);
    }
}
