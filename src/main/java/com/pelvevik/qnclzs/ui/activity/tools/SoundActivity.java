/*
 * Noise meter: onResume opens a mono 16-bit AudioRecord at 8000 Hz and starts a thread. The thread
 * reads a buffer, converts it to decibels and posts the text to the main thread about five times a
 * second. onPause stops the thread and releases the recorder, so each resume starts a new
 * recording.
 */
package com.pelvevik.qnclzs.ui.activity.tools;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.ui.activity.BaseActivity;

/**
 * 噪音检测：界面显示期间读取麦克风，按采样幅度计算分贝
 */
public class SoundActivity extends BaseActivity {

    private static final int SAMPLE_RATE = 8000;

    private TextView tvDb;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AudioRecord audioRecord;
    private Thread readThread;
    /**
     * It is volatile so the reader thread sees the stop flag set on the main thread.
     */
    private volatile boolean running;

    @Override
    protected void init() {
        tvDb = findViewById(R.id.tv_db);
    }

    @Override
    protected String getActionTitle() {
        return "噪音检测";
    }

    @Override
    protected boolean neadActionBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound;
    }

    @Override
    public void onResume() {
        super.onResume();
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord = record;
        record.startRecording();
        running = true;
        // Each 16-bit sample takes two bytes, so the byte size is halved to get the sample count.
        short[] buffer = new short[bufferSize / 2];
        readThread = new Thread(() -> {
            while (running) {
                int count = record.read(buffer, 0, buffer.length);
                if (count > 0) {
                    int db = toDb(buffer, count);
                    // db is captured per read, so each posted update shows its own value.
                    mainHandler.post(() -> tvDb.setText(db + " dB"));
                }
                try {
                    // 每秒刷新几次
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        readThread.start();
    }

    /**
     * 平均功率换算成分贝（以 1 为基准，16 位满幅约 90 dB），静音记为 0 dB
     */
    private static int toDb(short[] buffer, int count) {
        double sum = 0;
        for (int i = 0; i < count; i++) {
            // The largest square is 32768², which still fits in an int; the sum is kept in a
            // double.
            sum += buffer[i] * buffer[i];
        }
        // For example, samples all at 100 give a mean of 10000 and 40 dB; silence gives max(0,1)=1
        // and 0 dB.
        return (int) Math.round(10 * Math.log10(Math.max(sum / count, 1)));
    }

    @Override
    protected void onPause() {
        // 先停止录音，让阻塞中的read返回，等读线程结束后再释放
        running = false;
        audioRecord.stop();
        // interrupt also wakes the thread from sleep, and the thread then returns.
        readThread.interrupt();
        try {
            readThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The recorder is released only after join, so the reader no longer touches it.
        audioRecord.release();
        audioRecord = null;
        super.onPause();
    }
}
