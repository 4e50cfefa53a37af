package support;

import android.util.Log;

import java.util.ArrayList;

public final class ErrorMapper {
    // The reply a channel sends for a failed call: the error's class, its text and its stack trace.
    public static ArrayList<Object> toList(Throwable throwable) {
        ArrayList<Object> list = new ArrayList<>(3);
        list.add(throwable.getClass().getSimpleName());
        list.add(throwable.toString());
        list.add(Log.getStackTraceString(throwable));
        return list;
    }
}
