/*
 * A plain data holder for an event. It carries a string key in what, two object slots and three
 * int slots. Constructors that take an int key store its decimal text, so 7 becomes "7". Any slot
 * a constructor doesn't set stays null or 0.
 */
package com.pelvevik.baselib.event;

public class MessageEvent {
    /**
     * Event key. It is null only when the no-argument constructor is used.
     */
    public String what;
    public Object obj1, obj2;
    public int arg1;
    public int arg2;
    public int arg3;

    public MessageEvent() {
    }

    public MessageEvent(String event) {
        this.what = event;
    }

    public MessageEvent(int event, int arg1) {
        this.what = String.valueOf(event);
        this.arg1 = arg1;
    }

    public MessageEvent(int event, int arg1, int arg2) {
        this.what = String.valueOf(event);
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public MessageEvent(int event, int arg1, int arg2, int arg3) {
        this.what = String.valueOf(event);
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public MessageEvent(int event, Object obj1) {
        this.what = String.valueOf(event);
        this.obj1 = obj1;
    }

    public MessageEvent(int event, Object obj1, Object obj2) {
        this.what = String.valueOf(event);
        this.obj1 = obj1;
        this.obj2 = obj2;
    }
}
