/*
 * A plain class with no Android dependency and no fields; each method works alone. Some print
 * "Hello", some return a new Date for the moment of the call, and some always throw a
 * RuntimeException wrapping a checked "Failed" Exception. Others read the clock repeatedly and
 * print whether time went back, held or moved on, and the rest loop ten times doing nothing.
 */
package com.pelvevik.qnclzs.demo;

import java.util.Date;

public class DemoUtils {

    /**
     * Static; args is not read.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The clock is read again in each condition rather than once, so the equality test compares
     * start against a later reading than the first test used. With start 500, re-reads of 500 then
     * 500 print "Time stood still!", but 500 then 501 fall through to the else branch. The first
     * branch needs the wall clock to be set backwards.
     */
    void logTimeCompare() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void sayHelloTwice(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Returns a fresh Date at call time; later calls never share the object.
     */
    Date createDate() {
        return new Date();
    }

    void logTimeOrderAgain() {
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
     * Always ends in an unchecked RuntimeException whose cause is the checked Exception, so no
     * throws clause is needed.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date createTimestamp() {
        return new Date();
    }

    Date createDateStamp() {
        return new Date();
    }

    public static void sayHelloThrice(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void logTimeSequence() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void sayHelloFourth(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void logTimeFlow() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date createDateAlt() {
        return new Date();
    }

    public static void sayHelloFifth(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Ten empty iterations, from 0 to 9; no output or side effect.
     */
    void runEmptyLoopA() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void runEmptyLoopB() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void runEmptyLoopC() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void runEmptyLoopD() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
