/*
 * Base for elements placed on a print layout. It holds the type name, position and size in pixels,
 * rotation, horizontal and vertical mirror flags, zoom and an insert flag. Subclasses encode these
 * values into their payloads, using the helpers here to turn the insert and mirror flags into a
 * byte or an int. Elements sort by left offset through compareTo.
 */
package com.selmedex.wifilib.comm.Bean;

/**
 * <p>类说明：可绘制</p>
 */
public class DrawableBean extends BaseWifiBean implements Comparable<DrawableBean> {
    /**
     * Public and not final, so reassigning them changes what getInserveValue returns and therefore
     * what subclasses encode.
     */
    public static int STATUS_INSERVEL = 1;
    public static int STATUS_INSERVE_NOMAL = 0;

    //类型名称
    protected String type;
    //是否插入
    protected boolean inserve;

    protected int angle;

    protected boolean isMirror;

    protected int xPos;//左偏x
    protected int yPos;//上偏y
    protected int width;
    protected int height;

    private boolean isVerticalMirror;//模板垂直镜像

    private float zoom = 1.0f;//放大比例


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isInserve() {
        return inserve;
    }

    public static int getInserveValue(boolean inserve) {
        if (inserve) {
            return STATUS_INSERVEL;
        } else {
            return STATUS_INSERVE_NOMAL;
        }
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public boolean getInserve() {
        return inserve;
    }

    public void setInserve(boolean inserve) {
        this.inserve = inserve;
    }

    public boolean getMirror() {
        return isMirror;
    }

    public boolean isVerticalMirror() {
        return isVerticalMirror;
    }

    public void setVerticalMirror(boolean verticalMirror) {
        isVerticalMirror = verticalMirror;
    }

    public void setMirror(boolean isMirror) {
        this.isMirror = isMirror;
    }

    public int getxPos() {
        return xPos;
    }

    public void setxPos(int xPos) {
        this.xPos = xPos;
    }

    public int getyPos() {
        return yPos;
    }

    public void setyPos(int yPos) {
        this.yPos = yPos;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * 普通为0，插入为1，字节
     */
    public byte[] getFormatInserve() {
        return new byte[]{(byte) ((inserve ? 1 : 0) & 0xff)};
    }

    /**
     * 普通为0，镜像为1，字节
     */
    public byte[] getFormatMirror() {
        return new byte[]{(byte) ((isMirror ? 1 : 0) & 0xff)};
    }

    /**
     * 普通为0，插入为256，int
     */
    public int getFatherFormat() {
        // 256 is 1 shifted left by eight bits, so the flag sits in the second-lowest byte of the
        // int.
        return inserve ? 256 : 0;
    }

    @Override
    public int compareTo(DrawableBean o) {
        // A null argument orders after this bean.
        if (o == null) {
            return -1;
        }
        // Sorts ascending by xPos: a bean at 10 against one at 30 gives -20, so it comes first.
        // Beans with equal xPos compare as 0, whatever their other fields.
        return this.getxPos() - o.getxPos();
    }

    /**
     * 文字尺寸转换字体高度（像素）
     */
    public static int font2textHeight(int size) {
        int realHeight;
        // Sizes 0 to 5 map to fixed heights, e.g. size 3 gives 72. Any other value, negative
        // included, gives 12, which is smaller than the 21 for size 0.
        switch (size) {
            case 0:
                realHeight = 21;
                break;
            case 1:
                realHeight = 36;
                break;
            case 2:
                realHeight = 48;
                break;
            case 3:
                realHeight = 72;
                break;
            case 4:
                realHeight = 96;
                break;
            case 5:
                realHeight = 144;
                break;
            default:
                realHeight = 12;
        }
        return realHeight;
    }
}
