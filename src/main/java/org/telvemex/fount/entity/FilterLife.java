/*
 * Carries five float readings for a device filter (score, toc, tds, turbidity and cod) as a
 * Serializable bean with getters, setters and a text form; RequestApi's filter calls return it.
 */
package org.telvemex.fount.entity;

public class FilterLife extends BaseBean {
    private float score;
    private float toc;
    private float tds;
    private float turbidity;
    private float cod;

    /**
     * Leaves every reading at 0.0f until setters fill it.
     */
    public FilterLife() {
    }

    /**
     * Arguments follow field order, so swapping two floats compiles silently and stores the wrong
     * readings.
     */
    public FilterLife(float score, float toc, float tds, float turbidity, float cod) {
        super();
        this.score = score;
        this.toc = toc;
        this.tds = tds;
        this.turbidity = turbidity;
        this.cod = cod;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getToc() {
        return toc;
    }

    public void setToc(float toc) {
        this.toc = toc;
    }

    public float getTds() {
        return tds;
    }

    public void setTds(float tds) {
        this.tds = tds;
    }

    public float getTurbidity() {
        return turbidity;
    }

    public void setTurbidity(float turbidity) {
        this.turbidity = turbidity;
    }

    public float getCod() {
        return cod;
    }

    public void setCod(float cod) {
        this.cod = cod;
    }

    @Override
    public String toString() {
        return "FilterLife{" +
                "score=" + score +
                ", toc=" + toc +
                ", tds=" + tds +
                ", turbidity=" + turbidity +
                '}';
    }
}
