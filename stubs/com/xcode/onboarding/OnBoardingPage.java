// Stand-in for the onboarding library's OnBoardingPage: the Parcelable page that the onboarding
// intent carries, with the fields the app reads (b image resource id, c background colour,
// d description colour, f title, g description), parcelled as three ints then two strings.
package com.xcode.onboarding;

import android.os.Parcel;
import android.os.Parcelable;

public class OnBoardingPage implements Parcelable {
    public int b;
    public int c;
    public int d;
    public String f;
    public String g;

    public static final Creator<OnBoardingPage> CREATOR = new Creator<OnBoardingPage>() {
        @Override
        public OnBoardingPage createFromParcel(Parcel parcel) {
            OnBoardingPage page = new OnBoardingPage();
            page.b = parcel.readInt();
            page.c = parcel.readInt();
            page.d = parcel.readInt();
            page.f = parcel.readString();
            page.g = parcel.readString();
            return page;
        }

        @Override
        public OnBoardingPage[] newArray(int size) {
            return new OnBoardingPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(b);
        parcel.writeInt(c);
        parcel.writeInt(d);
        parcel.writeString(f);
        parcel.writeString(g);
    }
}
