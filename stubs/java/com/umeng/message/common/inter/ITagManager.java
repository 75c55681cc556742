// Stand-in for the Umeng push SDK: holds the type of a tag call's result.
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
    }
}
