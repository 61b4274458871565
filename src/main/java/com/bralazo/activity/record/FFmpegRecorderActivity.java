package com.bralazo.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ab.util.AbFileUtil;
import com.albevo.xifan.R;
import com.bralazo.activity.ShareVideoActivity;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 录制视频：相机预览帧用FFmpeg编码为mp4
 */
public class FFmpegRecorderActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {

    private static final int FRAME_RATE = 15;

    private SurfaceHolder holder;
    private boolean surfaceReady;
    private Button btnRecord;
    private Camera camera;
    private int width;
    private int height;
    private FFmpegFrameRecorder recorder;
    private Frame frame;
    private File videoFile;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        holder = ((SurfaceView) findViewById(R.id.camera_preview)).getHolder();
        holder.addCallback(this);
        btnRecord = (Button) findViewById(R.id.btn_record);
        btnRecord.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        width = size.width;
        height = size.height;
        camera.setPreviewCallbackWithBuffer(this);
        camera.addCallbackBuffer(new byte[width * height * 3 / 2]);
        camera.addCallbackBuffer(new byte[width * height * 3 / 2]);
        if (surfaceReady) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
    }

    @Override
    public void onClick(View v) {
        try {
            if (recorder == null) {
                videoFile = new File(AbFileUtil.getFileDownloadDir(this), System.currentTimeMillis() + ".mp4");
                recorder = new FFmpegFrameRecorder(videoFile, width, height, 0);
                recorder.setFormat("mp4");
                recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
                recorder.setFrameRate(FRAME_RATE);
                recorder.start();
                frame = new Frame(width, height, Frame.DEPTH_UBYTE, 2);
                startTime = System.currentTimeMillis();
                btnRecord.setText("停止");
            } else {
                recorder.stop();
                recorder.release();
                recorder = null;
                Intent intent = new Intent(this, ShareVideoActivity.class);
                intent.putExtra("VideoUrl", videoFile.getAbsolutePath());
                startActivity(intent);
                finish();
            }
        } catch (FrameRecorder.Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (recorder != null) {
            long timestamp = 1000 * (System.currentTimeMillis() - startTime);
            if (timestamp > recorder.getTimestamp()) {
                recorder.setTimestamp(timestamp);
            }
            ((ByteBuffer) frame.image[0].position(0)).put(data);
            try {
                recorder.record(frame, avutil.AV_PIX_FMT_NV21);
            } catch (FrameRecorder.Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        camera.addCallbackBuffer(data);
    }
}
