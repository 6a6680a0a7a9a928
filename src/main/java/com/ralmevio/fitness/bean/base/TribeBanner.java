/*
 * Holds one banner's name, index, link and content, with a setter and a getter for each and a
 * toString that lists all four.
 */
package com.ralmevio.fitness.bean.base;

public class TribeBanner {
    private String Name;
    /**
     * Primitive int, so an unset index reads as 0.
     */
    private int InfoIndex;
    private String URL;
    private String Content;

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setInfoIndex(int InfoIndex) {
        this.InfoIndex = InfoIndex;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getName() {
        return Name;
    }

    public int getInfoIndex() {
        return InfoIndex;
    }

    public String getURL() {
        return URL;
    }

    public String getContent() {
        return Content;
    }

    @Override
    public String toString() {
        // The string fields print in single quotes, showing null as 'null'; the index prints bare.
        return "TribeBanner{" +
                "Name='" + Name + '\'' +
                ", InfoIndex=" + InfoIndex +
                ", URL='" + URL + '\'' +
                ", Content='" + Content + '\'' +
                '}';
    }
}
