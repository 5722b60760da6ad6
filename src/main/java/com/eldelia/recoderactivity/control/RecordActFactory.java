/*
 * Returns a new RecordAct on every call; the factory holds no state.
 */
package com.eldelia.recoderactivity.control;

/**
 * @ClassName: RecordActFactory
 * @Description: 跟记录界面有关的工厂方法
 */
public class RecordActFactory {

    public static IRecordAct getData() {
        return new RecordAct();
    }
}
