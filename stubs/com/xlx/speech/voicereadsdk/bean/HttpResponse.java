// Stand-in for the voice-ad SDK's ad server answer: a code (OK when it worked), a message and the data.
package com.xlx.speech.voicereadsdk.bean;

public class HttpResponse<T> {
    public static final int OK = 200;

    public int code;
    public String msg;
    public T data;
}
