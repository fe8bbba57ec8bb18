package com.sysato.kankan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A cover flow drawn with OpenGL: the adapter's items (bitmaps) stand side by side, the one at
 * offset faces the viewer and the others turn away. A drag moves offset, a fling lets it run out
 * under a constant deceleration (FlingRunnable), and each item's texture is loaded on the GL
 * thread (LoadRangeRunnable) into a least-recently-used cache.
 */
public class CoverFlowOpenGL extends GLSurfaceView implements GLSurfaceView.Renderer {
	private static final int VISIBLE_SIDE = 3;
	private static final float[] QUAD = {-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0};
	private static final float[] TEXTURE = {0, 1, 1, 1, 0, 0, 1, 0};

	Adapter adapter;
	GL10 gl;
	volatile boolean loadingStopped;
	float offset;
	long flingStartTime;
	float flingDuration;
	float flingVelocity;
	float flingStartOffset;
	final Runnable flingRunnable = new FlingRunnable(this);
	private final ReadWriteLruCache<Integer, Integer> textures = new ReadWriteLruCache<Integer, Integer>(this, VISIBLE_SIDE * 4);
	private final FloatBuffer quadBuffer = toBuffer(QUAD);
	private final FloatBuffer textureBuffer = toBuffer(TEXTURE);
	private VelocityTracker velocityTracker;
	private float touchStartX;
	private float touchStartOffset;

	public CoverFlowOpenGL(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRenderer(this);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		offset = 0;
		queueEvent(new Runnable() {
			@Override
			public void run() {
				textures.clear();
			}
		});
		loadRange();
		requestRender();
	}

	float clampOffset(float value) {
		int count = adapter == null ? 0 : adapter.getCount();
		return Math.max(0, Math.min(value, count - 1));
	}

	/** Stops the fling and settles on the nearest item. */
	void endFling() {
		removeCallbacks(flingRunnable);
		offset = clampOffset(Math.round(offset));
		loadRange();
		requestRender();
	}

	/** Loads the textures around offset on the GL thread. */
	private void loadRange() {
		if (adapter == null || gl == null) {
			return;
		}
		int center = Math.round(offset);
		queueEvent(new LoadRangeRunnable(this, center - VISIBLE_SIDE, center + VISIBLE_SIDE + 1));
	}

	void loadItem(int index, GL10 gl) {
		if (textures.get(index) != null) {
			return;
		}
		Bitmap bitmap = (Bitmap) adapter.getItem(index);
		if (bitmap == null) {
			return;
		}
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		textures.put(index, ids[0]);
		requestRender();
	}

	/** Called by the cache for an evicted texture; the cache is only written on the GL thread. */
	void releaseTexture(int id) {
		gl.glDeleteTextures(1, new int[] {id}, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		float itemWidth = getWidth() / 3f;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				removeCallbacks(flingRunnable);
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
				touchStartX = event.getX();
				touchStartOffset = offset;
				break;
			case MotionEvent.ACTION_MOVE:
				velocityTracker.addMovement(event);
				offset = clampOffset(touchStartOffset + (touchStartX - event.getX()) / itemWidth);
				requestRender();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);
				// In items per second; FlingRunnable slows it by 10 items per second squared.
				flingVelocity = -velocityTracker.getXVelocity() / itemWidth;
				velocityTracker.recycle();
				velocityTracker = null;
				flingStartOffset = offset;
				flingDuration = Math.abs(flingVelocity) / 10;
				flingStartTime = AnimationUtils.currentAnimationTimeMillis();
				post(flingRunnable);
				break;
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		loadingStopped = true;
		removeCallbacks(flingRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		this.gl = gl;
		// Texture ids of an earlier surface are gone with it.
		textures.clear();
		loadingStopped = false;
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		loadRange();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		float ratio = (float) width / height;
		gl.glFrustumf(-ratio, ratio, -1, 1, 3, 20);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (adapter == null) {
			return;
		}
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, quadBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		int center = Math.round(offset);
		// Outer items first, so the centre item is drawn last, on top.
		for (int side = VISIBLE_SIDE; side >= 0; side--) {
			drawItem(gl, center - side);
			if (side != 0) {
				drawItem(gl, center + side);
			}
		}
	}

	private void drawItem(GL10 gl, int index) {
		Integer texture = index < 0 || index >= adapter.getCount() ? null : textures.get(index);
		if (texture == null) {
			return;
		}
		float distance = index - offset;
		float turn = Math.max(-1, Math.min(1, distance));
		gl.glLoadIdentity();
		gl.glTranslatef(distance * 0.8f + turn * 0.6f, 0, -6 - Math.abs(turn));
		gl.glRotatef(-60 * turn, 0, 1, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	private static FloatBuffer toBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}
}
