/*
 * Maps a numeric element type code to a newly built ReportElement subclass at the given origin and
 * size. Every branch assigns an element, so the method never returns null, and an unrecognized
 * code yields a plain ReportElement.
 */
package it.businesslogic.ireport;

import it.businesslogic.ireport.crosstab.CrosstabCell;

/**
 * 报表管理对象工厂
 */
public class ReportElementFactory {
    /**
     * text is used only for code 3; every other type ignores it.
     */
    public static ReportElement create(int newObjectType, int originX, int originY, int width, int height, String  text){
        ReportElement re=null;
        switch(newObjectType){
            case 4:
                re = new TextFieldReportElement(originX, originY, width, height);
                break;
            case 1:
                re = new RectangleReportElement(originX, originY, width, height);
                break;
            case 2:
                re = new ImageReportElement(originX, originY, width, height);
                break;
            case 3:
                StaticTextReportElement  staticTextReportElement = new StaticTextReportElement(originX, originY, width, height);
                // A null text leaves the static text element with whatever text its constructor
                // gives it.
                if (text != null) {
                    staticTextReportElement.setText(text);
                }
                re = staticTextReportElement;
                break;
            case 5:
                re = new LineReportElement(originX, originY, width, height);
                break;
            case 6:
                re = new SubReportElement(originX, originY, width, height);
                break;
            case 7:
                re = new EllipseReportElement(originX, originY, width, height);

                break;
            case 8:
                re = new RoundRectangleReportElement(originX, originY, width, height);

                break;
            case 9:
                re = new ChartReportElement2(originX, originY, width, height);
                break;
            case 10:
                re = new BarcodeReportElement(originX, originY, width, height);
                break;
            case 11:
                re = new FrameReportElement(originX, originY, width, height);
                break;
            case 12:
                // A crosstab starts with one cell, 30 wide and 25 high, of type 0. The cell is
                // parented to the crosstab and appended to its cell list, so callers receive a
                // crosstab that already has a cell.
                CrosstabReportElement crosstabReportElement= new CrosstabReportElement(originX, originY, width, height);
                CrosstabCell cell = new CrosstabCell();
                cell.setWidth(30);
                cell.setHeight(25);
                cell.setParent(crosstabReportElement);
                cell.setType( 0 );
                crosstabReportElement.getCells().add(cell);
                re = crosstabReportElement;
                break;

            case 13:
                re = new BreakReportElement(originX, originY, width, height);
                break;

            // Any code outside 1 to 13, for example 0 or 14, ends up here.
            default:
                re = new ReportElement(originX, originY, width, height);
        }
        return re;
    }
}
