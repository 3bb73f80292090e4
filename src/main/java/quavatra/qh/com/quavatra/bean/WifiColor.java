/*
 * Serializable bundle of int and boolean device settings with set defaults; toString reports most
 * of them for logging.
 */
package quavatra.qh.com.quavatra.bean;

import java.io.Serializable;

public class WifiColor implements Serializable {
    public int r=0,g=0,b=0,ww=0,cw=0,rgbp=0,cwp=0,mod=0,speed=0,modp=0,devtype=0,devtype1 = 0;
    /**
     * firmware starts at 1, not 0.
     */
    public int firmware=1;
    /**
     * cctorder starts at 6 and cctorder2 at 0; cctorder2 is absent from toString.
     */
    public int rgborder=0,cctorder=6,cctorder2;
    public boolean isOpen=false;
    public int firmwareytpe=0;
    public boolean isWM=false;
    public int memorySwitch= 0;
    public int lightNum;//路数
    public boolean needPwd;//需要密码
    /**
     * time has no initializer, so it starts at 0; lightNum and needPwd likewise start at 0 and
     * false.
     */
    public int time;
    /**
     * isRunning is not included in toString.
     */
    public boolean isRunning;

    @Override
    public String toString() {
        return "WifiColor{" +
                "r=" + r +
                ", g=" + g +
                ", b=" + b +
                ", ww=" + ww +
                ", cw=" + cw +
                ", rgbp=" + rgbp +
                ", cwp=" + cwp +
                ", mod=" + mod +
                ", speed=" + speed +
                ", modp=" + modp +
                ", devtype=" + devtype +
                ", devtype1=" + devtype1 +
                ", firmware=" + firmware +
                ", rgborder=" + rgborder +
                ", cctorder=" + cctorder +
                ", isOpen=" + isOpen +
                ", firmwareytpe=" + firmwareytpe +
                ", isWM=" + isWM +
                ", memorySwitch=" + memorySwitch +
                ", lightNum=" + lightNum +
                ", needPwd=" + needPwd +
                ", time=" + time +
                '}';
    }
}
