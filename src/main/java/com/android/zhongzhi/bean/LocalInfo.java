/*
 * Serializable lookup bundle whose fastjson annotations map each JSON key to a field, including
 * the keys spelled nationalitys and citys. Six of the keys become CodeItem lists.
 */
package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class LocalInfo implements Serializable {

    @JSONField(name = "banks")
    public List<CodeItem> banks;

    @JSONField(name = "nationalities_cn")
    public List<CodeItem> nationalitiesCn;

    @JSONField(name = "nationalitys")
    public List<CodeItem> nationalities;

    @JSONField(name = "provinces")
    public List<CodeItem> provinces;

    /**
     * This field and the other String-typed entries stay as raw text rather than CodeItem lists,
     * so any structure inside them is left to the code that reads them.
     */
    @JSONField(name = "citys")
    public String cities;

    @JSONField(name = "areas")
    public String areas;

    @JSONField(name = "street")
    public String streets;

    @JSONField(name = "position1")
    public List<CodeItem> positionOne;

    @JSONField(name = "position2")
    public String positionTwo;

    @JSONField(name = "professional1")
    public List<CodeItem> professionalOne;

    @JSONField(name = "professional2")
    public String professionalTwo;

    @JSONField(name = "professional3")
    public String professionalThree;
}
