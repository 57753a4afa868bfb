/*
 * Holds one page of a paged query whose records are MerchantBean objects. It carries the same page
 * fields as BannerResult: current page, size, page count, total and three flags. All values are
 * stored as given, and pages is not worked out from total and size. It also declares a static
 * nested type, RecordsBean, describing a row with airport, merchant, position, terminal and state
 * fields, which can be created on its own without an outer instance.
 */
package com.mimevik.app.mvp.model.result;

import com.mimevik.app.mvp.model.bean.MerchantBean;

import java.io.Serializable;
import java.util.List;

public class ProductListResult implements Serializable
{

    private int current;
    /**
     * hitCount, optimizeCountSql and searchCount are carried as received, and no method here reads
     * them.
     */
    private boolean hitCount;
    private boolean optimizeCountSql;
    /**
     * pages, size and total are independent ints. For example, the ceiling of 45 / 10 is 5, but
     * this class never computes or checks pages, so getPages returns whatever value was set.
     */
    private int pages;
    private boolean searchCount;
    private int size;
    private int total;
    /**
     * Holds only the records of this page and stays null until set. getRecords hands back this
     * same list, so edits made by a caller change this object's state.
     */
    private List<MerchantBean> records;

    public int getCurrent()
    {
        return current;
    }

    public boolean isHitCount()
    {
        return hitCount;
    }

    public boolean isOptimizeCountSql()
    {
        return optimizeCountSql;
    }

    public int getPages()
    {
        return pages;
    }

    public boolean isSearchCount()
    {
        return searchCount;
    }

    public int getSize()
    {
        return size;
    }

    public int getTotal()
    {
        return total;
    }

    public List<MerchantBean> getRecords()
    {
        return records;
    }

    public void setCurrent(int current)
    {
        this.current = current;
    }

    public void setHitCount(boolean hitCount)
    {
        this.hitCount = hitCount;
    }

    public void setOptimizeCountSql(boolean optimizeCountSql)
    {
        this.optimizeCountSql = optimizeCountSql;
    }

    public void setPages(int pages)
    {
        this.pages = pages;
    }

    public void setSearchCount(boolean searchCount)
    {
        this.searchCount = searchCount;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public void setRecords(List<MerchantBean> records)
    {
        this.records = records;
    }

    /**
     * Static, so it needs no ProductListResult instance. Unlike the outer class it does not
     * implement Serializable, so it cannot be written with Java serialization on its own.
     */
    public static class RecordsBean
    {

        private String airportCode;
        private String airportName;
        /**
         * amount is an int here, while GoodsParams keeps amount as a double. Converting a double
         * into it with a plain cast drops the fraction: 12.5 becomes 12.
         */
        private int amount;
        /**
         * Kept as text, as in ProductDetailResult, and no time parsing happens here.
         */
        private String closingTime;
        private String coverImg;
        /**
         * id is an int here, while ProductDetailResult keeps its id as a String, so matching the
         * two needs a conversion.
         */
        private int id;
        /**
         * Typed Object, so it can hold a Boolean, a number, a string or null, depending on what
         * was set. Callers have to check its runtime type before casting, or a ClassCastException
         * follows.
         */
        private Object isBeforeSecurity;
        private String merchantName;
        private String merchantNumber;
        private int merchantType;
        private String position;
        private String positionCode;
        /**
         * state and merchantType are int codes with no named values here. Both are 0 when never
         * set.
         */
        private int state;
        private String terminal;

        public String getAirportCode()
        {
            return airportCode;
        }

        public String getAirportName()
        {
            return airportName;
        }

        public int getAmount()
        {
            return amount;
        }

        public String getClosingTime()
        {
            return closingTime;
        }

        public String getCoverImg()
        {
            return coverImg;
        }

        public int getId()
        {
            return id;
        }

        public Object getIsBeforeSecurity()
        {
            return isBeforeSecurity;
        }

        public String getMerchantName()
        {
            return merchantName;
        }

        public String getMerchantNumber()
        {
            return merchantNumber;
        }

        public int getMerchantType()
        {
            return merchantType;
        }

        public String getPosition()
        {
            return position;
        }

        public String getPositionCode()
        {
            return positionCode;
        }

        public int getState()
        {
            return state;
        }

        public String getTerminal()
        {
            return terminal;
        }

        public void setAirportCode(String airportCode)
        {
            this.airportCode = airportCode;
        }

        public void setAirportName(String airportName)
        {
            this.airportName = airportName;
        }

        public void setAmount(int amount)
        {
            this.amount = amount;
        }

        public void setClosingTime(String closingTime)
        {
            this.closingTime = closingTime;
        }

        public void setCoverImg(String coverImg)
        {
            this.coverImg = coverImg;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public void setIsBeforeSecurity(Object isBeforeSecurity)
        {
            this.isBeforeSecurity = isBeforeSecurity;
        }

        public void setMerchantName(String merchantName)
        {
            this.merchantName = merchantName;
        }

        public void setMerchantNumber(String merchantNumber)
        {
            this.merchantNumber = merchantNumber;
        }

        public void setMerchantType(int merchantType)
        {
            this.merchantType = merchantType;
        }

        public void setPosition(String position)
        {
            this.position = position;
        }

        public void setPositionCode(String positionCode)
        {
            this.positionCode = positionCode;
        }

        public void setState(int state)
        {
            this.state = state;
        }

        public void setTerminal(String terminal)
        {
            this.terminal = terminal;
        }
    }
}
