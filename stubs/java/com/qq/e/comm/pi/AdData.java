// Stand-in for the GDT ad SDK: the data of a served ad (none is ever served).
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();
}
