/*
 * Describes a file attachment's metadata — pixel size, length, content type and file name — read
 * by Jackson from snake_case JSON keys and passed between components as a Parcelable.
 * writeToParcel and the private Parcel constructor use the same field order, so a field added to
 * one must go to the same position in the other.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Meta implements KeepClassFromProguard, Parcelable {
    @JsonProperty( "width" ) public int width;
    @JsonProperty( "height" ) public int height;
    @JsonProperty( "length" ) public long length;
    @JsonProperty( "content_type" ) public String type;
    @JsonProperty( "filename" ) public String fileName;

    public Meta() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeInt( width );
        dest.writeInt( height );
        dest.writeLong( length );
        dest.writeString( type );
        dest.writeString( fileName );
    }

    /**
     * The Parcel constructor is private, so outside code can restore an instance from a parcel
     * only through this Creator.
     */
    public static final Parcelable.Creator<Meta> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel( Parcel source ) {
            return new Meta( source );
        }

        @Override
        public Object[] newArray( int size ) {
            return new Meta[size];
        }
    };

    private Meta( Parcel parcel ) {
        width = parcel.readInt();
        height = parcel.readInt();
        length = parcel.readLong();
        type = parcel.readString();
        fileName = parcel.readString();
    }
}
