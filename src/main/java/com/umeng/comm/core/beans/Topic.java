/*
 * Topic bean that can move in a Parcel. The five text fields go as one string array and isFocused
 * as an int, and CREATOR reads them back in the same order, so fields must be added at matching
 * positions on both sides.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A community topic. Parcelable, so it travels in an Intent extra.
 */
public class Topic extends BaseBean implements Parcelable {
    public String id;
    public String name;
    public String desc;
    public String createTime;
    public String nextPage;
    public boolean isFocused;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[] {id, name, desc, createTime, nextPage});
        out.writeInt(isFocused ? 1 : 0);
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            Topic topic = new Topic();
            String[] strings = in.createStringArray();
            topic.id = strings[0];
            topic.name = strings[1];
            topic.desc = strings[2];
            topic.createTime = strings[3];
            topic.nextPage = strings[4];
            // Any value other than 1 reads as false, and writeToParcel writes only 0 or 1.
            topic.isFocused = in.readInt() == 1;
            return topic;
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
