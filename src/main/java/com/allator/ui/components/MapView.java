/*
 * Draws one floor map and answers taps on it. setMap finds the border's bounds, decodes each
 * place's logo and counts the stored offers for each place id. setFit and setMatrixScale build the
 * matrix from those bounds, while setScale and setMove change it in place for gestures. onDraw
 * paints outlines and logos through the matrix, then draws the route and the offer bubbles in view
 * pixels. getPlaceByPoint inverts the matrix to test outlines, and getBubbleByPoint tests against
 * the same bubble centres that onDraw uses.
 */
package com.allator.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.allator.data.beans.AMap;
import com.allator.data.beans.Offer;
import com.allator.data.beans.Place;
import com.allator.data.beans.PlaceMap;
import com.allator.data.beans.Point;
import com.allator.data.beans.RoutePoint;
import com.allator.repo.local.DaoUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The map of one floor: its border, the place outlines with their logos, a bubble on each place
 * that has offers, the places found, the coloured map codes and one step of a route. A matrix
 * takes map coordinates to the view; its scale is counted from the fitted map when fit is on.
 */
public class MapView extends View {

    /**
     * The colours are ARGB. In onDraw FOUND wins over COLORIZED, which wins over PLACE.
     */
    private static final int FLOOR = 0xFFECEFF1;
    private static final int PLACE = 0xFFFFFFFF;
    private static final int FOUND = 0xFFFFE082;
    private static final int COLORIZED = 0xFFA5D6A7;
    private static final int LINE = 0xFF90A4AE;
    private static final int ROUTE = 0xFF1565C0;
    private static final int BUBBLE = 0xFFFF8F00;

    private AMap map;
    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private boolean fit;
    private float baseScale = 1f;
    /**
     * Keyed by PlaceMap instance and rebuilt in setMap. Only places with image bytes get an entry.
     */
    private final Map<PlaceMap, Bitmap> logos = new HashMap<>();
    // Place id to the number of its stored offers
    private final Map<Integer, Integer> offers = new HashMap<>();
    /**
     * Place ids of the current search results. setMap clears it.
     */
    private final Set<Integer> found = new HashSet<>();
    /**
     * Map codes to highlight. They are kept across setMap until clearColorized.
     */
    private final Set<String> colorized = new HashSet<>();
    private RoutePoint route;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12dp in pixels, so 24 at density 2. The route stroke is a third of it and the route's end
     * dot is half of it.
     */
    private final float bubbleRadius;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bubbleRadius = 12 * density;
        // The stroke width is set before each use in onDraw.
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeCap(Paint.Cap.ROUND);
        line.setStrokeJoin(Paint.Join.ROUND);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(12 * density);
    }

    /**
     * Shows a floor, keeping the matrix; the places found are cleared.
     */
    public void setMap(AMap map) {
        this.map = map;
        List<Point> border = map.getBorderCoords();
        // An empty border leaves bounds empty, so setFit falls back to a base scale of 1.
        bounds.setEmpty();
        if (!border.isEmpty()) {
            // Seeding with the first point keeps union, which does not check for an empty rect,
            // from pulling the origin into the bounds.
            bounds.set(border.get(0).getX(), border.get(0).getY(), border.get(0).getX(), border.get(0).getY());
        }
        for (Point p : border) {
            bounds.union(p.getX(), p.getY());
        }
        // A byte array that fails to decode stores null, and onDraw skips null logos.
        logos.clear();
        for (PlaceMap pm : places()) {
            if (pm.getImageBytes() != null) {
                logos.put(pm, BitmapFactory.decodeByteArray(pm.getImageBytes(), 0, pm.getImageBytes().length));
            }
        }
        offers.clear();
        // Counts every stored Offer, not only those on this floor, but bubbles appear only for
        // this floor's places. Three offers with placeId 7 give an entry of 7 mapped to 3, drawn
        // as "3".
        for (Offer o : DaoUtils.INSTANCE.readEntities(Offer.class)) {
            Integer n = offers.get(o.getPlaceId());
            offers.put(o.getPlaceId(), n == null ? 1 : n + 1);
        }
        found.clear();
        invalidate();
    }

    public void setFit(boolean fit) {
        this.fit = fit;
        // Takes the smaller ratio so the whole border fits: a 1000 by 500 border in a 500 by 500
        // view gives min(0.5, 1) = 0.5. Before layout getWidth() is 0 and the base scale stays 1.
        // onSizeChanged computes it again while fit is on.
        baseScale = fit && bounds.width() > 0 && bounds.height() > 0 && getWidth() > 0
                ? Math.min(getWidth() / bounds.width(), getHeight() / bounds.height()) : 1f;
        // Resets any zoom and panning the user has done.
        setMatrixScale(1f);
    }

    /**
     * Centres the map at this scale.
     */
    public void setMatrixScale(float scale) {
        float s = baseScale * scale;
        matrix.setScale(s, s);
        // Centres the scaled bounds. With bounds from left 100 and width 200, s 2 and a view 600
        // wide, the shift is (600 − 400) / 2 − 200 = −100, so map x 100..300 lands at 100..500.
        matrix.postTranslate((getWidth() - bounds.width() * s) / 2 - bounds.left * s,
                (getHeight() - bounds.height() * s) / 2 - bounds.top * s);
        invalidate();
    }

    public float getMatrixScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reading MSCALE_X works because only scale and translate are ever applied to this matrix.
        // Dividing by baseScale gives the zoom relative to the fitted map.
        return values[Matrix.MSCALE_X] / baseScale;
    }

    /**
     * Zooms by factor about the view's centre.
     */
    public void setScale(float factor) {
        // Multiplies the current zoom, so two calls with factor 2 give four times the fit scale.
        matrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }

    /**
     * Moves the map by the distance scrolled: the point at (dx, dy) comes to the view's origin.
     */
    public void setMove(float dx, float dy) {
        // Applied after the current transform, so dx and dy are in view pixels, not map units.
        matrix.postTranslate(-dx, -dy);
        invalidate();
    }

    /**
     * A map point in view coordinates.
     */
    public float[] applyMatrix(float x, float y) {
        float[] p = {x, y};
        // The result depends on the current matrix and changes after any zoom or move.
        matrix.mapPoints(p);
        return p;
    }

    public void setSearchResults(List<Place> places) {
        found.clear();
        for (Place p : places) {
            found.add(p.getId());
        }
        invalidate();
    }

    public void setColorizedByMapCode(String mapcode) {
        if (mapcode != null) {
            colorized.add(mapcode);
            invalidate();
        }
    }

    public void clearColorized() {
        colorized.clear();
        invalidate();
    }

    public void createRoute(RoutePoint step) {
        route = step;
        invalidate();
    }

    public void clearRoute() {
        route = null;
        invalidate();
    }

    /**
     * The place whose outline holds this view point, or null.
     */
    public PlaceMap getPlaceByPoint(float x, float y) {
        Matrix inverse = new Matrix();
        // Taps arrive in view pixels while outlines are in map units, so the tap is mapped back
        // before the test.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Where outlines overlap, the first place in list order wins.
        for (PlaceMap pm : places()) {
            if (contains(pm.getCoords(), p[0], p[1])) {
                return pm;
            }
        }
        return null;
    }

    /**
     * The id of the place whose offer bubble is at this view point, or 0.
     */
    public int getBubbleByPoint(float x, float y) {
        // Only places with offers can match, and the first one in list order within bubbleRadius
        // pixels wins.
        for (PlaceMap pm : places()) {
            if (offers.containsKey(pm.getId())) {
                float[] c = bubble(pm);
                if (Math.hypot(x - c[0], y - c[1]) <= bubbleRadius) {
                    return pm.getId();
                }
            }
        }
        return 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fit && map != null) {
            // Read before setFit, because the zoom is measured against the old base scale. It is
            // then applied again on the new fit, which keeps the relative zoom while the map is
            // recentred.
            float scale = getMatrixScale();
            setFit(true);
            setMatrixScale(scale);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        canvas.save();
        // Outlines and logos are drawn in map units under the matrix. The route and bubbles after
        // restore are in view pixels, so their widths and radii do not grow with zoom.
        canvas.concat(matrix);
        // A width of 0 is a hairline, so outline strokes stay one pixel wide at any zoom.
        line.setStrokeWidth(0);
        line.setColor(LINE);
        drawOutline(canvas, map.getBorderCoords(), FLOOR);
        for (PlaceMap pm : places()) {
            drawOutline(canvas, pm.getCoords(), found.contains(pm.getId()) ? FOUND
                    : colorized.contains(pm.getMapcode()) ? COLORIZED : PLACE);
            Bitmap logo = logos.get(pm);
            if (logo != null) {
                // The logo is stretched to the place's own x, y, width and height box, not to its
                // outline.
                canvas.drawBitmap(logo, null, new RectF(pm.getX(), pm.getY(), pm.getX() + pm.getWidth(), pm.getY() + pm.getHeight()), null);
            }
        }
        canvas.restore();

        if (route != null && route.getPathList() != null) {
            Path path = new Path();
            float[] p = null;
            // Points are mapped by hand because the canvas matrix is restored. p ends as the last
            // point, which gets the end dot.
            for (int i = 0; i < route.getPathList().size(); i++) {
                p = applyMatrix(route.getPathList().get(i).getX(), route.getPathList().get(i).getY());
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            line.setStrokeWidth(bubbleRadius / 3);
            line.setColor(ROUTE);
            canvas.drawPath(path, line);
            // p is null only for an empty path list.
            if (p != null) {
                fill.setColor(ROUTE);
                canvas.drawCircle(p[0], p[1], bubbleRadius / 2, fill);
            }
        }

        // Bubbles come last, so they sit above the outlines and the route.
        fill.setColor(BUBBLE);
        for (PlaceMap pm : places()) {
            Integer n = offers.get(pm.getId());
            if (n != null) {
                float[] c = bubble(pm);
                canvas.drawCircle(c[0], c[1], bubbleRadius, fill);
                // Adding a third of the text size to the baseline roughly centres the digits in
                // the circle.
                canvas.drawText(String.valueOf(n), c[0], c[1] + text.getTextSize() / 3, text);
            }
        }
    }

    private List<PlaceMap> places() {
        // Returns an empty list when there is no map or no places, so setMap, onDraw and the tap
        // tests can still run.
        return map == null || map.getPlaces() == null ? Collections.<PlaceMap>emptyList() : map.getPlaces();
    }

    private void drawOutline(Canvas canvas, List<Point> coords, int color) {
        // A path needs a first point for moveTo.
        if (coords.isEmpty()) {
            return;
        }
        Path path = new Path();
        // lineTo visits the first point again, adding a zero-length segment. close then joins the
        // last point back to the first.
        path.moveTo(coords.get(0).getX(), coords.get(0).getY());
        for (Point p : coords) {
            path.lineTo(p.getX(), p.getY());
        }
        path.close();
        fill.setColor(color);
        canvas.drawPath(path, fill);
        canvas.drawPath(path, line);
    }

    /**
     * The bubble sits on the top right corner of the place's outline; in view coordinates.
     */
    private float[] bubble(PlaceMap pm) {
        // Starts from the extremes so that the first point replaces them. The result is the
        // largest x and the smallest y, which with y growing downward is the top right of the
        // outline's bounding box, even when no vertex sits there.
        float right = -Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        for (Point p : pm.getCoords()) {
            right = Math.max(right, p.getX());
            top = Math.min(top, p.getY());
        }
        return applyMatrix(right, top);
    }

    /**
     * Whether the polygon holds the point (crossings of a ray to the right).
     */
    private static boolean contains(List<Point> polygon, float x, float y) {
        boolean in = false;
        // j trails i by one, starting at the last vertex, so each edge, including the closing one,
        // is checked once.
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            Point a = polygon.get(i);
            Point b = polygon.get(j);
            // Counts the edges that straddle the line through y and cross it to the right of x. An
            // odd count means inside. For a square from 0 to 10 and the point (5, 5), only the
            // edge at x 10 crosses, so the result is true. The straddle check also keeps
            // horizontal edges away from the division.
            if ((a.getY() > y) != (b.getY() > y)
                    && x < (b.getX() - a.getX()) * (y - a.getY()) / (b.getY() - a.getY()) + a.getX()) {
                in = !in;
            }
        }
        return in;
    }
}
