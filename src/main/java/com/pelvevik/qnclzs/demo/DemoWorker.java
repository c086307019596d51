/*
 * A field-less class of standalone methods that do not call one another. Several always throw a
 * RuntimeException wrapping a checked "Failed" Exception. Several return a new Date, and several
 * print which way the clock moved between readings. One prints "Hello" and the rest run ten-step
 * empty loops.
 */
package com.pelvevik.qnclzs.demo;

import java.util.Date;

public class DemoWorker {

    /**
     * The catch turns the checked Exception into an unchecked one carrying it as the cause, so the
     * method always throws yet declares nothing.
     */
    void throwWrappedTask() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Three separate clock reads occur: start, then one per condition. The branch chosen depends
     * on both re-reads. For example, start 2000 with re-reads 2000 and 2001 prints the forward
     * message, not "stood still". The backwards branch needs the system clock to be adjusted.
     */
    void logTaskTime() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedRetry() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a new Date for the current instant.
     */
    Date createTaskDate() {
        return new Date();
    }

    void throwWrappedSecond() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date createTaskStamp() {
        return new Date();
    }

    void logTaskOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void logTaskFlow() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date createTaskNow() {
        return new Date();
    }

    /**
     * Static; the args parameter is ignored.
     */
    public static void sayHelloTask(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedFourth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date createTaskDay() {
        return new Date();
    }

    /**
     * Loops i from 0 through 9 with no body; returns with nothing changed.
     */
    void runTaskLoopA() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void runTaskLoopB() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void runTaskLoopC() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void runTaskLoopD() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void runTaskLoopE() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void runTaskLoopF() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void runTaskLoopG() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
