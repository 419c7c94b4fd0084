// Stands in for the GDT ad SDK's AdData (com.qq.e.comm.pi): the data bound to an express ad view.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
    }
}
