/*
 * Holds the fields of one flight as strings and lets Android pass them between components as a
 * Parcelable. Callers fill it through the setters. writeToParcel flattens the ten fields in a
 * fixed order, and CREATOR rebuilds an instance through the protected Parcel constructor, which
 * reads them back in that same order. Every field starts as null and can stay null, because
 * Parcel.writeString and readString carry null through unchanged.
 */
package com.mimevik.app.mvp.model.params;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightParams implements Parcelable
{

    private String flightId;

    /**
     * 航班号
     */
    private String flightNo;

    /**
     * 出发三字码
     */
    private String depAirportCode;

    /**
     * 到达三字码
     */
    private String arrAirportCode;

    private String depDate;

    /**
     * 航班状态
     */
    private String flightState;

    private String timeInterval;

    /**
     * 出发机场
     */
    private String depAirport;

    /**
     * 到达机场
     */
    private String arrAirport;

    private String type;

    /**
     * Android looks up this public static field by name when it unmarshals, so it must keep the
     * name CREATOR. newArray supplies the typed array used when several of these are read at once.
     */
    public static final Creator<FlightParams> CREATOR = new Creator<FlightParams>()
    {
        @Override
        public FlightParams createFromParcel(Parcel source)
        {
            return new FlightParams(source);
        }

        @Override
        public FlightParams[] newArray(int size)
        {
            return new FlightParams[size];
        }
    };

    /**
     * Lets callers build an instance by hand and then fill it through the setters, since the
     * Parcel constructor is protected.
     */
    public FlightParams()
    {
    }

    public String getArrAirport()
    {
        return arrAirport;
    }

    public String getArrAirportCode()
    {
        return arrAirportCode;
    }

    public String getDepAirport()
    {
        return depAirport;
    }

    public String getDepAirportCode()
    {
        return depAirportCode;
    }

    public String getDepDate()
    {
        return depDate;
    }

    public String getFlightId()
    {
        return flightId;
    }

    public String getFlightNo()
    {
        return flightNo;
    }

    public String getFlightState()
    {
        return flightState;
    }

    public String getTimeInterval()
    {
        return timeInterval;
    }

    public String getType()
    {
        return type;
    }

    public void setArrAirport(String arrAirport)
    {
        this.arrAirport = arrAirport;
    }

    public void setArrAirportCode(String arrAirportCode)
    {
        this.arrAirportCode = arrAirportCode;
    }

    public void setDepAirport(String depAirport)
    {
        this.depAirport = depAirport;
    }

    public void setDepAirportCode(String depAirportCode)
    {
        this.depAirportCode = depAirportCode;
    }

    public void setDepDate(String depDate)
    {
        this.depDate = depDate;
    }

    public void setFlightId(String flightId)
    {
        this.flightId = flightId;
    }

    public void setFlightNo(String flightNo)
    {
        this.flightNo = flightNo;
    }

    public void setFlightState(String flightState)
    {
        this.flightState = flightState;
    }

    public void setTimeInterval(String timeInterval)
    {
        this.timeInterval = timeInterval;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Returns 0 because no field holds a file descriptor: all ten are plain strings.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order must match the read order in the Parcel constructor. When a field is
        // added, removed or reordered, change both places, or the receiving side gets strings in
        // the wrong fields. For example, swapping depAirportCode and arrAirportCode only here
        // would swap the two codes after unparcelling.
        dest.writeString(flightId);
        dest.writeString(flightNo);
        dest.writeString(depAirportCode);
        dest.writeString(arrAirportCode);
        dest.writeString(depDate);
        dest.writeString(flightState);
        dest.writeString(timeInterval);
        dest.writeString(depAirport);
        dest.writeString(arrAirport);
        dest.writeString(type);
    }

    /**
     * Called by CREATOR.createFromParcel. It reads the ten strings in exactly the order
     * writeToParcel wrote them, and a null that was written comes back as null.
     */
    protected FlightParams(Parcel in)
    {
        this.flightId = in.readString();
        this.flightNo = in.readString();
        this.depAirportCode = in.readString();
        this.arrAirportCode = in.readString();
        this.depDate = in.readString();
        this.flightState = in.readString();
        this.timeInterval = in.readString();
        this.depAirport = in.readString();
        this.arrAirport = in.readString();
        this.type = in.readString();
    }
}
