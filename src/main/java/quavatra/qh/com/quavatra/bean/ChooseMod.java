package quavatra.qh.com.quavatra.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的模式选择
 *
 */

public class ChooseMod {

    public int id;//方案
                    /**
                     * 1: Mood
                     * 2:Led 番茄钟
                     * 3: Flash
                     * 5: 实时
                     * 6: camera
                     * 7: 音频
                     * 8: 홈 모드
                     * **/
    public int modImg;
    public String modName;
    public boolean isLight;

    public List<Integer> ids;

    /**
     * ids is created here, so it is never null after construction.
     */
    public ChooseMod() {
        ids=new ArrayList<>();
    }
}
