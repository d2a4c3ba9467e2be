/* Stand-in for caGrid's Dorian ProxyLifetime bean: hours, minutes and seconds. */
package gov.nih.nci.cagrid.dorian.ifs.bean;

public class ProxyLifetime {
    private int hours;
    private int minutes;
    private int seconds;

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
