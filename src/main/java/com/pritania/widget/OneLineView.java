/*
 * Custom view for a puzzle where a figure must be drawn in one stroke. setFigure stores point
 * coordinates as x,y pairs from 0 to 1 and lines as pairs of point indexes, then restart clears
 * the path. drawn keeps line indexes in drawing order, and current is the point where the stroke
 * ends, or -1 before a start point is chosen. Both touch and hint extend the path through draw,
 * which runs onSolved once every line is in drawn. onDraw paints all lines grey, paints drawn
 * lines thicker in yellow, then draws the points, with the current point larger.
 */
package com.pritania.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-line puzzle's figure: points and lines, drawn from point to point along the lines, each
 * line once; a tap on (or a drag onto) a point joined to the current one draws the line between.
 */
public class OneLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    /** x, y of each point, from 0 to 1. */
    private float[] points = new float[0];
    /** The two point indexes of each line. */
    private int[] lines = new int[0];
    /**
     * A line appears here at most once, because touch and hint only add lines that are not drawn
     * yet.
     */
    private final List<Integer> drawn = new ArrayList<>();
    private int current = -1;
    private Runnable onSolved;

    public OneLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels per dp, used for stroke widths, point radii, the figure margin and the touch
        // radius.
        dp = getResources().getDisplayMetrics().density;
        paint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
    }

    public void setFigure(float[] points, int[] lines, Runnable onSolved) {
        this.points = points;
        this.lines = lines;
        this.onSolved = onSolved;
        restart();
    }

    public void restart() {
        drawn.clear();
        current = -1;
        invalidate();
    }

    /** Draws the next line of a way over all lines left, from the drawing so far or, when that is stuck, from the start. */
    public void hint() {
        // Each line takes two entries in lines, so lines.length / 2 is the line count; this is how
        // many lines are still to draw.
        int left = lines.length / 2 - drawn.size();
        if (left == 0) {
            return;
        }
        // used starts out marking the lines already drawn, and the search below marks and unmarks
        // further lines on top of that.
        boolean[] used = new boolean[lines.length / 2];
        for (int line : drawn) {
            used[line] = true;
        }
        for (int p = 0; p < points.length / 2; p++) {
            // Before a start point exists, any point may begin; after that, only lines from
            // current are tried, because the inner loop's condition is false for every other p.
            for (int line = 0; line < used.length && (current == -1 || p == current); line++) {
                if (!used[line] && other(line, p) != -1) {
                    used[line] = true;
                    // Takes the line for a trial, asks whether all remaining lines can still be
                    // drawn from its far end, then removes the mark again.
                    boolean way = solvable(other(line, p), used, left - 1);
                    used[line] = false;
                    if (way) {
                        // Setting current to p lets draw move the stroke to the line's other end,
                        // and when nothing was started yet this also picks the start point.
                        current = p;
                        draw(line);
                        return;
                    }
                }
            }
        }
        // No line from current leads to a full stroke, so the drawing is cleared and the search
        // runs again with every point open as a start.
        restart();
        hint();
    }

    /**
     * Depth-first search that returns true when exactly left unused lines can be drawn as a chain
     * starting at p, each step moving to the far end of the line just taken; every mark it sets is
     * removed again before it returns. For example, with triangle 0-1-2 and nothing drawn, a
     * search from 0 with left 3 takes 0-1, then 1-2, then 2-0, and reaches left 0.
     */
    private boolean solvable(int p, boolean[] used, int left) {
        if (left == 0) {
            return true;
        }
        for (int line = 0; line < used.length; line++) {
            if (!used[line] && other(line, p) != -1) {
                used[line] = true;
                boolean way = solvable(other(line, p), used, left - 1);
                used[line] = false;
                if (way) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The line's other end from p, or -1 when the line doesn't touch p. */
    private int other(int line, int p) {
        return lines[2 * line] == p ? lines[2 * line + 1] : lines[2 * line + 1] == p ? lines[2 * line] : -1;
    }

    private void draw(int line) {
        drawn.add(line);
        // current must be one end of the line, and other moves it to the far end.
        current = other(line, current);
        invalidate();
        // This is checked after each line, so onSolved runs once, when the last line is added;
        // onTouchEvent then ignores any further touches.
        if (drawn.size() == lines.length / 2 && onSolved != null) {
            onSolved.run();
        }
    }

    /** Where point p is shown, in this view's pixels. */
    public PointF point(int p) {
        // The figure fills a centred square whose side is the smaller view side minus 48dp, which
        // leaves at least 24dp on each side. For example, a 1080x1500 view with dp 3 gives a side
        // of 936, so point (0.5, 0) lands at x = 72 + 468 = 540 and y = 282.
        float size = Math.min(getWidth(), getHeight()) - 48 * dp;
        return new PointF((getWidth() - size) / 2 + points[2 * p] * size, (getHeight() - size) / 2 + points[2 * p + 1] * size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Only down and move events can extend the path, and nothing changes once every line is
        // drawn; the method still returns true so the gesture keeps arriving here.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE || drawn.size() == lines.length / 2) {
            return true;
        }
        // Stops a scrolling parent from taking over a drag across the figure.
        getParent().requestDisallowInterceptTouchEvent(true);
        for (int p = 0; p < points.length / 2; p++) {
            PointF at = point(p);
            // A point counts as hit within 32dp of the finger; the current point is skipped, so
            // resting on it does nothing.
            if (p == current || Math.hypot(at.x - event.getX(), at.y - event.getY()) > 32 * dp) {
                continue;
            }
            for (int line = 0; line < lines.length / 2; line++) {
                // Draws any undrawn line that joins current to the hit point, so one drag can
                // chain through several points.
                if (current != -1 && !drawn.contains(line) && other(line, current) == p) {
                    draw(line);
                    return true;
                }
            }
            // A start point is chosen only by pressing down before any line exists; pressing a
            // point not joined to the current one at that stage moves the start.
            if (drawn.isEmpty() && action == MotionEvent.ACTION_DOWN) {
                current = p;
                invalidate();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(6 * dp);
        paint.setColor(Color.parseColor("#5A6270"));
        for (int line = 0; line < lines.length / 2; line++) {
            drawLine(canvas, line);
        }
        paint.setStrokeWidth(8 * dp);
        paint.setColor(Color.parseColor("#F5B82E"));
        for (int line : drawn) {
            drawLine(canvas, line);
        }
        for (int p = 0; p < points.length / 2; p++) {
            PointF at = point(p);
            paint.setColor(p == current ? Color.parseColor("#FF6A3D") : Color.WHITE);
            canvas.drawCircle(at.x, at.y, (p == current ? 14 : 10) * dp, paint);
        }
    }

    private void drawLine(Canvas canvas, int line) {
        PointF a = point(lines[2 * line]);
        PointF b = point(lines[2 * line + 1]);
        canvas.drawLine(a.x, a.y, b.x, b.y, paint);
    }
}
