/*
 * Community user bean that can move between components as a Parcel. writeToParcel packs the seven
 * text fields into one string array, the five numbers into one int array, and then the extra
 * bundle. CREATOR reads them back in the same order, so a new field must be added at the same
 * position on both sides. Identity rests on the id alone: two users with equal non-null ids are
 * equal, and a user without an id equals nothing, not even itself.
 */
package com.umeng.comm.core.beans;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A community user. Parcelable, so it travels in an Intent extra.
 */
public class CommUser extends BaseBean implements Parcelable {

    public enum Gender {
        MALE, FEMALE;

        /** Reads back the stored text; anything but FEMALE is MALE. */
        public static Gender convertToEnum(String gender) {
            // The comparison uses the exact constant name, so "female" or null reads as MALE.
            return FEMALE.name().equals(gender) ? FEMALE : MALE;
        }
    }

    /** A user's role; stored and sent as its numeric code. */
    public enum Permisson {
        NORMAL, ADMIN;

        public static Permisson convertToEnum(int code) {
            // The code is the ordinal, so 1 means ADMIN and every other value, including unknown
            // ones, means NORMAL.
            return code == ADMIN.ordinal() ? ADMIN : NORMAL;
        }

        @Override
        public String toString() {
            return String.valueOf(ordinal());
        }
    }

    public String id;
    public String name;
    public String iconUrl;
    public String levelTitle;
    public String token;
    public int age;
    public int level;
    public int status;
    public int unReadCount;
    public Gender gender;
    public Source source;
    public Permisson permisson = Permisson.NORMAL;
    public Bundle extraData = new Bundle();

    public CommUser() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CommUser && id != null && id.equals(((CommUser) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[] {id, name, iconUrl, levelTitle, token,
                gender == null ? null : gender.name(), source == null ? null : source.name()});
        out.writeIntArray(new int[] {age, level, status, unReadCount, permisson.ordinal()});
        out.writeBundle(extraData);
    }

    public static final Creator<CommUser> CREATOR = new Creator<CommUser>() {
        @Override
        public CommUser createFromParcel(Parcel in) {
            CommUser user = new CommUser();
            String[] strings = in.createStringArray();
            user.id = strings[0];
            user.name = strings[1];
            user.iconUrl = strings[2];
            user.levelTitle = strings[3];
            user.token = strings[4];
            // Gender and Source are written by name and read back with valueOf, which needs the
            // exact constant name; Permisson travels as its ordinal.
            user.gender = strings[5] == null ? null : Gender.valueOf(strings[5]);
            user.source = strings[6] == null ? null : Source.valueOf(strings[6]);
            int[] ints = in.createIntArray();
            user.age = ints[0];
            user.level = ints[1];
            user.status = ints[2];
            user.unReadCount = ints[3];
            user.permisson = Permisson.values()[ints[4]];
            user.extraData = in.readBundle(CommUser.class.getClassLoader());
            return user;
        }

        @Override
        public CommUser[] newArray(int size) {
            return new CommUser[size];
        }
    };
}
