/*
 * Draws a circular astrological chart: a tinted ring, the signs with 1° ticks and symbols, house
 * cusp lines, the four angle axes, and the planets with their aspect lines. setData supplies the
 * data and must run before a full draw. It copies the houses, sorts the planets by longitude,
 * spreads crowded planets apart through displayAngle and computes the radii. Every position goes
 * through polarPoint, which rotates each angle by ascendantOffset so the ascendant sits at the
 * left. The view's size is fixed from the screen width in the constructor, not from layout
 * constraints.
 */
package com.gartaro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.gartaro.R;
import com.gartaro.app.AppSession;
import com.gartaro.bean.Aspect;
import com.gartaro.bean.House;
import com.gartaro.bean.ItemComparator;
import com.gartaro.bean.Planet;
import com.gartaro.bean.SignInfo;
import com.gartaro.util.AstroUtils;
import com.gartaro.util.DensityUtil;
import com.gartaro.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 *     description : 图表View
 */
public class ChartView extends View {

    /**
     * Set once in the constructor, with the height at 250/325 of the display width. onMeasure
     * reports these no matter what the parent asks for.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * The save icon's top-left corner, recomputed on each draw that shows the icon.
     */
    private int iconX;
    private int iconY;
    private boolean enabledFlag;

    // 外圆半径
    private float outerRadius;
    // 轴线长度
    private float axisRadius;
    // 星宫半径，也是度数标注内半径
    private float houseRadius;
    // 度数标注外半径，也是星座内半径
    private float degreeLabelRadius;
    // 行星符号半径
    private float planetRadius;

    /**
     * The middle of the fixed-size view; every polar position is measured from it.
     */
    private PointF center;

    private Paint axisPaint = new Paint();
    private Paint textPaint = new Paint();

    private List<SignInfo> signs = new ArrayList<>();
    private List<House> houses = new ArrayList<>();
    private List<Planet> planets = new ArrayList<>();

    /**
     * Added to every angle in polarPoint. setData sets it so that the ascendant's longitude maps
     * to 180°, the left side.
     */
    private double ascendantOffset = 0;

    private int gridColor;
    private int ringColor;
    private int backgroundColor;
    private boolean showSaveIcon;
    private Bitmap saveBitmap;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        center = new PointF();
        gridColor = Color.rgb(230, 230, 230);
        ringColor = Color.rgb(246, 246, 246);
        backgroundColor = Color.WHITE;

        // Uses the whole display's width, not the parent's, so the chart's size does not depend on
        // layout.
        viewWidth = context.getResources().getDisplayMetrics().widthPixels;
        viewHeight = (int) (viewWidth * 250f / 325f);
        center.x = viewWidth / 2;
        center.y = viewHeight / 2;

        axisPaint.setStrokeWidth(2);
        axisPaint.setAntiAlias(true);
        axisPaint.setTextSize(DensityUtil.spToPx(context, 12));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.spToPx(context, 12));
        textPaint.setTypeface(AppSession.getInstance().getSymbolTypeface());

        signs.clear();
        // The signs are loaded once from the app session. drawSignRing reads each one's
        // startAngle, symbol and hex color.
        signs.addAll(AppSession.getInstance().getHoroscopes());

        saveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_normal_save);
    }

    /**
     * Both lists are copied, so later changes to the caller's lists do not show until setData is
     * called again. Because a TreeSet is used, two planets at the same longitude keep only the
     * first one added. The list must hold an entry named Asc, or the offset step throws.
     */
    public void setData(List<House> houseList, List<Planet> planetList) {
        houses.clear();
        planets.clear();
        houses.addAll(houseList);
        // The TreeSet sorts the planets by longitude with ItemComparator, which returns 0 only for
        // equal longitudes. layoutPlanets relies on this order.
        TreeSet<Planet> sorted = new TreeSet<>(new ItemComparator());
        sorted.addAll(planetList);
        planets.addAll(sorted);
        Logger.log("planetList = " + planets);

        // 布局行星
        layoutPlanets();
        // 使上升点位于左侧（180度）
        ascendantOffset = 180 - AstroUtils.findAscendant(planets).longitude;

        // 初始化一些位置和半径
        outerRadius = viewHeight / 2;
        // Axis lines reach slightly past the outer ring. The other radii are fixed fractions of
        // the outer radius, from outside in: degree labels, houses, then planets.
        axisRadius = outerRadius * 1.01f;
        degreeLabelRadius = outerRadius * 0.83653843f;
        houseRadius = outerRadius * 0.7865385f;
        planetRadius = outerRadius * 0.5326923f;

        invalidate();
    }

    /**
     * 布局行星位置，位置接近的行星错开显示
     */
    private void layoutPlanets() {
        // 默认角度不变
        for (Planet planet : planets) {
            // displayAngle starts at the true longitude and is changed only for planets that crowd
            // the one before them.
            planet.displayAngle = planet.longitude;
        }

        // 找到第一个间隔足够大的位置作为起点，找不到则逐步降低要求
        int pos = -1;
        // Looks through the sorted order for the first gap of at least 50° between neighbours,
        // then 40°, then 30°. The planet after that gap starts the rotated order. Example:
        // longitudes 10, 20 and 100 have an 80° gap after 20, so pos is 2. If no gap reaches 30°,
        // the first planet starts.
        for (int ACCEPTABLE_DISTANGE = 50, m = 0; m < 3; m++, ACCEPTABLE_DISTANGE -= 10) {
            for (int i = 0; i < planets.size() - 1; i++) {
                double longitude = planets.get(i).longitude;
                double nextLongitude = planets.get(i + 1).longitude;
                if (AstroUtils.angularDistance(longitude, nextLongitude) >= ACCEPTABLE_DISTANGE) {
                    pos = i + 1;
                    break;
                }
            }
            if (pos >= 0) {
                break;
            }
        }
        if (pos < 0) {
            pos = 0;
        }

        // Rotates the sorted list with modulo so that data[0] is the planet at pos.
        Planet[] data = new Planet[planets.size()];
        for (int i = 0; i < planets.size(); i++) {
            int cpos = (pos + i) % planets.size();
            data[i] = planets.get(cpos);
        }

        // 重新设置行星角度
        Planet lastPlanet = data[0];
        // Each planet is pushed to at least 13° past the previous one.
        for (int i = 1; i < data.length; i++) {
            // The check compares with the previous planet's display angle, so pushes cascade.
            // Longitudes 100, 105 and 108 become 100, 113 and 126.
            double d = AstroUtils.signedAngleDiff(lastPlanet.displayAngle, data[i].displayAngle);
            float ACCEPTABLE_DISTANGE = 13;
            if (d < ACCEPTABLE_DISTANGE) {
                // addAngle wraps the result, so 355 + 13 gives 8.
                data[i].displayAngle = AstroUtils.addAngle(lastPlanet.displayAngle, ACCEPTABLE_DISTANGE);
            }
            lastPlanet = data[i];
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and takes the size fixed in the constructor.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn even with no data; its circles have radius 0 until setData runs.
        // Later layers paint over earlier ones, so planets and aspect lines sit above the house
        // and axis lines.
        drawBackground(canvas);
        if (houses.isEmpty() && planets.isEmpty()) {
            return;
        }

        drawSignRing(canvas);
        drawHouseLines(canvas);
        drawAscendantLines(canvas);
        drawPlanets(canvas);
        if (showSaveIcon) {
            drawSaveIcon(canvas);
        }

    }

    /**
     * Sets the icon's bottom-right corner in from the right and bottom edges by 4% of the view
     * width. For example, a 1000 px wide view with a 48 px icon gives iconX = 1000 - (48 + 40) =
     * 912.
     */
    private void drawSaveIcon(Canvas canvas) {
        //计算保存图标位置 距离底边4%*宽度  距离右边4%*宽度
        iconX = (int) (getWidth() - (saveBitmap.getWidth() + 0.04f * getWidth()));
        iconY = (int) (getHeight() - (saveBitmap.getHeight() + 0.04f * getWidth()));
        canvas.drawBitmap(saveBitmap, iconX, iconY, new Paint());

    }

    /**
     * Writes the sun's sign symbol and name at the top left and the ascendant's sign name
     * right-aligned at the top right. The margin is 0.6 of the text height. The sun is found by id
     * 0, so it must be in the planet list.
     */
    private void drawHeader(Canvas canvas) {
        Planet sun = AstroUtils.findPlanetById(planets, 0);
        SignInfo sunSign = AstroUtils.getSignAt(signs, sun.longitude);

        axisPaint.setColor(Color.rgb(220, 220, 220));
        textPaint.setColor(Color.rgb(220, 220, 220));
        int offset = (int) ((axisPaint.descent() - axisPaint.ascent()) * 0.6);
        int ox = offset;
        int dy = (int) (-textPaint.ascent() + offset);
        canvas.drawText(sunSign.symbol, ox, dy, textPaint);
        // The name starts where the symbol ends, by advancing x by the symbol's measured width.
        ox += textPaint.measureText(sunSign.symbol);
        canvas.drawText(sunSign.name, ox, dy, axisPaint);

        Planet asc = AstroUtils.findAscendant(planets);
        axisPaint.setColor(Color.rgb(105, 35, 152));
        String str = "上升星座 " + AstroUtils.getSignAt(signs, asc.longitude).name;
        ox = (int) (viewWidth - (axisPaint.measureText(str) + offset));
        canvas.drawText(str, ox, dy, axisPaint);
    }

    /**
     * Draws four lines from the center to just past the outer ring, at the Asc, Des, MC and IC
     * longitudes. Each must be in the planet list, or the null lookup throws.
     */
    private void drawAscendantLines(Canvas canvas) {
        axisPaint.setColor(Color.rgb(172, 172, 175));

        Planet asc = AstroUtils.findAscendant(planets);
        PointF p1 = polarPoint(center, axisRadius, asc.longitude);
        canvas.drawLine(center.x, center.y, p1.x, p1.y, axisPaint);

        Planet des = AstroUtils.findDescendant(planets);
        p1 = polarPoint(center, axisRadius, des.longitude);
        canvas.drawLine(center.x, center.y, p1.x, p1.y, axisPaint);

        Planet mc = AstroUtils.findMidheaven(planets);
        p1 = polarPoint(center, axisRadius, mc.longitude);
        canvas.drawLine(center.x, center.y, p1.x, p1.y, axisPaint);

        Planet ic = AstroUtils.findImumCoeli(planets);
        p1 = polarPoint(center, axisRadius, ic.longitude);
        canvas.drawLine(center.x, center.y, p1.x, p1.y, axisPaint);
    }

    /**
     * Fills the view, then a disk of outerRadius in the ring color, then covers its inside out to
     * houseRadius with the background, leaving only the band between them tinted.
     */
    private void drawBackground(Canvas canvas) {
        axisPaint.setStyle(Paint.Style.FILL);
        canvas.drawColor(backgroundColor);
        axisPaint.setColor(ringColor);
        canvas.drawCircle(center.x, center.y, outerRadius, axisPaint);

        axisPaint.setColor(backgroundColor);
        canvas.drawCircle(center.x, center.y, houseRadius, axisPaint);
    }

    private void drawHouseLines(Canvas canvas) {
        axisPaint.setColor(Color.rgb(226, 226, 226));

        // 画星宫线
        for (int i = 0; i < houses.size(); i++) {
            House house = houses.get(i);

            // Each cusp line runs from the center to houseRadius, the inner edge of the sign ring.
            PointF p1 = polarPoint(center, houseRadius, house.degree);
            canvas.drawLine(center.x, center.y, p1.x, p1.y, axisPaint);
        }
    }

    /**
     * 绘制文本
     *
     * @param canvas  画布
     * @param text    文本内容
     * @param angle   角度
     * @param centerX x坐标
     * @param centerY y坐标
     * @param paint   画笔
     */
    private void drawLabel(Canvas canvas, String text, double angle,
                           float centerX, float centerY, Paint paint) {
        canvas.drawText(text, centerX, centerY, paint);
    }

    /**
     * 画星座环：星座分界线、刻度和星座符号
     */
    private void drawSignRing(Canvas canvas) {
        axisPaint.setColor(gridColor);

        for (SignInfo sign : signs) {
            // 星座分界线
            PointF p0 = polarPoint(center, houseRadius, sign.startAngle);
            PointF p1 = polarPoint(center, outerRadius, sign.startAngle);
            axisPaint.setColor(Color.rgb(196, 196, 196));
            canvas.drawLine(p0.x, p0.y, p1.x, p1.y, axisPaint);

            // 每个星座刻度分6份
            for (int j = 0; j < 6; j++) {
                // Six major ticks 5° apart cover the 30° sign, and four lighter 1° ticks follow
                // each one, so every degree gets a tick between houseRadius and degreeLabelRadius.
                // For example, a sign starting at 30° gets major ticks at 30, 35 and so on up to
                // 55, and minor ones at 31 to 34, 36 to 39 and onward.
                int step = 5;

                axisPaint.setColor(Color.rgb(196, 196, 196));
                p0 = polarPoint(center, houseRadius, sign.startAngle + j * step);
                p1 = polarPoint(center, degreeLabelRadius,
                        sign.startAngle + j * step);
                canvas.drawLine(p0.x, p0.y, p1.x, p1.y, axisPaint);

                axisPaint.setColor(Color.rgb(227, 227, 227));
                for (int i = 1; i <= 4; i++) { // 每份中间的4条小刻度
                    PointF p = polarPoint(center, houseRadius,
                            sign.startAngle + j * step + i);
                    PointF p2 = polarPoint(center, degreeLabelRadius,
                            sign.startAngle + j * step + i);
                    canvas.drawLine(p.x, p.y, p2.x, p2.y, axisPaint);
                }
            }

            // The symbol takes the sign's hex color and sits midway across the band from
            // degreeLabelRadius to outerRadius, at the middle of the sign, 15° past its start.
            AstroUtils.setPaintHexColor(textPaint, sign.color);
            PointF p2 = polarPoint(center,
                    (degreeLabelRadius + outerRadius) / 2, sign.startAngle + 15);
            // Moves the anchor from the text's baseline start to about the glyph's center: left by
            // half its width and down by half the line height.
            p2.offset(-textPaint.measureText(sign.symbol) / 2,
                    (textPaint.descent() - textPaint.ascent()) / 2);
            drawLabel(canvas, sign.symbol, sign.startAngle + 15, p2.x, p2.y, textPaint);

        }
    }

    private void drawPlanets(Canvas canvas) {
        for (Planet planet : planets) {
            axisPaint.setColor(Color.rgb(178, 178, 178));

            // p1 is the true position on planetRadius. A leader line runs to the spread display
            // angle at 1.1 times that radius, and the symbol sits at 1.2 times.
            PointF p1 = polarPoint(center, planetRadius, planet.longitude);
            PointF p2 = polarPoint(center, planetRadius * 1.1f, planet.displayAngle);
            canvas.drawLine(p1.x, p1.y, p2.x, p2.y,
                    axisPaint); // 原始位置到行星显示位置画条线
 //**********************************画行星字*****************************************************
            AstroUtils.setPaintHexColor(textPaint, planet.color);
            p2 = polarPoint(center, planetRadius * 1.2f, planet.displayAngle);
            p2.offset(-textPaint.measureText(planet.symbol) / 2,
                    (textPaint.descent() - textPaint.ascent()) / 2);

            drawLabel(canvas, planet.symbol, planet.longitude, p2.x, p2.y, textPaint);

//*******************画行星*********************************************************************
            AstroUtils.setPaintHexColor(axisPaint, planet.color);
            // The dot is drawn at the true longitude in the planet's color, and its size comes
            // from the paint's stroke width of 2.
            canvas.drawPoint(p1.x, p1.y, axisPaint);
//*********************形成相位*************************************************************
            if (planet.aspects != null) {
                for (Aspect aspect : planet.aspects) {
                    // Only visible aspects are drawn. Each pair may be drawn from both ends if
                    // both planets list it.
                    if (aspect.visible) {
                        // Aspect lines join true positions on planetRadius, not display positions,
                        // and take the aspect type's color. The next planet's loop resets the
                        // paint color.
                        PointF target = polarPoint(center, planetRadius,
                                aspect.target.longitude);
                        axisPaint.setColor(aspect.aspectType.getColor());

                        // 相位形成的线
                        canvas.drawLine(p1.x, p1.y, target.x, target.y,
                                axisPaint);
                    }
                }
            }

        }
    }

    /**
     * Turns a chart angle into a screen point after adding ascendantOffset. 0° is to the right and
     * angles grow counter-clockwise, because y is subtracted: screen y grows downward. Example:
     * with the ascendant at 90°, the offset is 90, so the ascendant maps to 180°, a radius to the
     * left of the center.
     */
    private PointF polarPoint(PointF center, double radius, double angle) {
        angle += ascendantOffset;
        float rx = (float) (center.x + radius * Math.cos(angle * Math.PI / 180));
        float ry = (float) (center.y - radius * Math.sin(angle * Math.PI / 180));
        return new PointF(rx, ry);
    }
}
