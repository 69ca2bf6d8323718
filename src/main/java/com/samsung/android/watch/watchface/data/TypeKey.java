/*
 * Wraps one DataType as a key, as TimerModel does when notifying listeners; the no-argument
 * constructor uses DataType.NONE, and matches compares by enum identity.
 */
package com.samsung.android.watch.watchface.data;

public class TypeKey {
    public final DataType type;
    public final String empty;

    public TypeKey(){
        this.type = DataType.NONE;
        this.empty = "";
    }

    public TypeKey(DataType type){
        this.type = type;
        this.empty = "";
    }

    public DataType getType(){
        return this.type;
    }

    public boolean matches(DataType otherType){
        return this.type == otherType;
    }
}
