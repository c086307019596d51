/*
 * An Android Activity that shows the demo layout when created. Its other methods stand alone, read
 * no fields and call no other method, so no call order applies. They fall into five kinds: some
 * throw a checked Exception wrapped in a RuntimeException, some return the current Date, some
 * print "Hello", some compare two clock readings and print which case held, and some run a
 * ten-step loop with an empty body.
 */
package com.pelvevik.qnclzs.demo;

import android.app.Activity;
import android.os.Bundle;

import com.pelvevik.qnclzs.R;

import java.util.Date;

public class DemoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Activity lifecycle requires the super call, so it comes before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
    }

    /**
     * Always throws. The checked Exception is caught at once and rethrown as an unchecked
     * RuntimeException with it as the cause, so callers need no throws clause and can reach the
     * "Failed" message through getCause().
     */
    void throwWrappedDemo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Static; the args array is never read.
     */
    public static void sayHelloActivity(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call returns a new Date holding the clock time at that call.
     */
    Date createActivityDate() {
        return new Date();
    }

    public static void sayHelloActivityTwo(String[] args) {
        System.out.println("Hello");
    }

    void logActivityTime() {
        // Start is read once, but each condition reads the clock again, so the two tests can see
        // different times. If start is 1000, the first re-read is 1000 (not less) and the second
        // is 1001, then the else branch prints. The first branch runs only if the wall clock was
        // set back between reads.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same wrap-and-rethrow as throwWrappedDemo.
     */
    void throwWrappedActivity() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as createActivityDate.
     */
    Date createNowActivity() {
        return new Date();
    }

    void throwWrappedLast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date createDateActivity() {
        return new Date();
    }

    public static void sayHelloActivityThree(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloActivityFour(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Same three-way clock comparison as logActivityTime.
     */
    void logActivityOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void logActivityFlow() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void logActivityClock() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void logActivityTick() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void sayHelloActivityFive(String[] args) {
        System.out.println("Hello");
    }

    /**
     * i runs from 0 to 9 with an empty body; the method changes no state and prints nothing.
     */
    void runLoopActivityA() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void runLoopActivityB() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void runLoopActivityC() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
