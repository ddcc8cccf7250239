package app.res;

/**
 * Integer ids grouped by letter. Each upper- and lower-case letter has a plain entry and entries
 * suffixed 0 and 1, all fixed constants.
 */
public final class ResourceIds {
    /**
     * These are compile-time constants, so Java copies each value into every class that reads it.
     * After changing a value here, recompile all users or they keep the old number.
     */
    public static final int idA = 2131558459;

    /**
     * Within each series (plain, 0, 1) the values rise with the letter but are not consecutive, so
     * an id cannot be derived from its neighbour by adding one.
     */
    public static final int idA0 = 2131558564;

    public static final int idA1 = 2131558617;

    public static final int idB = 2131558460;

    public static final int idB0 = 2131558565;

    public static final int idB1 = 2131558618;

    public static final int idC = 2131558462;

    public static final int idC0 = 2131558566;

    public static final int idC1 = 2131558619;

    public static final int idD = 2131558466;

    public static final int idD0 = 2131558567;

    public static final int idD1 = 2131558620;

    public static final int idE = 2131558467;

    public static final int idE0 = 2131558568;

    public static final int idE1 = 2131558621;

    public static final int idF = 2131558505;

    public static final int idF0 = 2131558569;

    public static final int idF1 = 2131558622;

    public static final int idG = 2131558509;

    public static final int idG0 = 2131558570;

    public static final int idG1 = 2131558624;

    public static final int idH = 2131558510;

    public static final int idH0 = 2131558571;

    public static final int idH1 = 2131558625;

    public static final int idI = 2131558511;

    public static final int idI0 = 2131558572;

    public static final int idI1 = 2131558626;

    public static final int idJ = 2131558512;

    public static final int idJ0 = 2131558573;

    public static final int idJ1 = 2131558627;

    public static final int idK = 2131558513;

    public static final int idK0 = 2131558574;

    public static final int idK1 = 2131558628;

    public static final int idL = 2131558514;

    public static final int idL0 = 2131558575;

    public static final int idL1 = 2131558629;

    public static final int idM = 2131558515;

    public static final int idM0 = 2131558576;

    public static final int idM1 = 2131558630;

    public static final int idN = 2131558519;

    public static final int idN0 = 2131558577;

    public static final int idN1 = 2131558631;

    public static final int idO = 2131558520;

    public static final int idO0 = 2131558578;

    public static final int idO1 = 2131558632;

    public static final int idP = 2131558521;

    public static final int idP0 = 2131558579;

    public static final int idP1 = 2131558633;

    /**
     * PaymentCardFragment.getLayoutId returns this id.
     */
    public static final int idQ = 2131558522;

    public static final int idQ0 = 2131558580;

    public static final int idQ1 = 2131558634;

    public static final int idR = 2131558524;

    public static final int idR0 = 2131558582;

    public static final int idR1 = 2131558635;

    public static final int idS = 2131558525;

    public static final int idS0 = 2131558583;

    public static final int idS1 = 2131558636;

    public static final int idT = 2131558526;

    public static final int idT0 = 2131558584;

    public static final int idT1 = 2131558637;

    public static final int idU = 2131558527;

    public static final int idU0 = 2131558585;

    public static final int idU1 = 2131558638;

    public static final int idV = 2131558528;

    public static final int idV0 = 2131558586;

    public static final int idV1 = 2131558639;

    public static final int idW = 2131558529;

    public static final int idW0 = 2131558587;

    public static final int idW1 = 2131558641;

    public static final int idX = 2131558530;

    public static final int idX0 = 2131558588;

    public static final int idX1 = 2131558642;

    public static final int idY = 2131558531;

    public static final int idY0 = 2131558589;

    public static final int idY1 = 2131558647;

    public static final int idZ = 2131558532;

    public static final int idZ0 = 2131558590;

    /**
     * The 1 series jumps here: idZ1 is far above idY1, so no range check over that series can
     * assume contiguous values.
     */
    public static final int idZ1 = 2131558741;

    /**
     * idLowerA is the smallest value in the table. idLowerA0 follows idZ by one, and idLowerA1
     * follows idZ0 by one.
     */
    public static final int idLowerA = 2131558428;

    public static final int idLowerA0 = 2131558533;

    public static final int idLowerA1 = 2131558591;

    public static final int idLowerB = 2131558429;

    public static final int idLowerB0 = 2131558536;

    public static final int idLowerB1 = 2131558592;

    public static final int idLowerC = 2131558430;

    public static final int idLowerC0 = 2131558537;

    public static final int idLowerC1 = 2131558593;

    public static final int idLowerD = 2131558431;

    public static final int idLowerD0 = 2131558538;

    public static final int idLowerD1 = 2131558594;

    public static final int idLowerE = 2131558432;

    public static final int idLowerE0 = 2131558539;

    public static final int idLowerE1 = 2131558595;

    public static final int idLowerF = 2131558434;

    public static final int idLowerF0 = 2131558540;

    public static final int idLowerF1 = 2131558596;

    public static final int idLowerG = 2131558435;

    public static final int idLowerG0 = 2131558541;

    public static final int idLowerG1 = 2131558597;

    public static final int idLowerH = 2131558436;

    public static final int idLowerH0 = 2131558542;

    public static final int idLowerH1 = 2131558598;

    public static final int idLowerI = 2131558438;

    public static final int idLowerI0 = 2131558544;

    public static final int idLowerI1 = 2131558599;

    public static final int idLowerJ = 2131558439;

    public static final int idLowerJ0 = 2131558545;

    public static final int idLowerJ1 = 2131558600;

    public static final int idLowerK = 2131558440;

    public static final int idLowerK0 = 2131558546;

    public static final int idLowerK1 = 2131558601;

    public static final int idLowerL = 2131558441;

    public static final int idLowerL0 = 2131558547;

    public static final int idLowerL1 = 2131558602;

    public static final int idLowerM = 2131558444;

    public static final int idLowerM0 = 2131558548;

    public static final int idLowerM1 = 2131558603;

    public static final int idLowerN = 2131558445;

    public static final int idLowerN0 = 2131558549;

    public static final int idLowerN1 = 2131558604;

    public static final int idLowerO = 2131558447;

    public static final int idLowerO0 = 2131558550;

    public static final int idLowerO1 = 2131558605;

    public static final int idLowerP = 2131558448;

    public static final int idLowerP0 = 2131558551;

    public static final int idLowerP1 = 2131558606;

    public static final int idLowerQ = 2131558449;

    public static final int idLowerQ0 = 2131558552;

    public static final int idLowerQ1 = 2131558607;

    public static final int idLowerR = 2131558450;

    public static final int idLowerR0 = 2131558554;

    public static final int idLowerR1 = 2131558608;

    public static final int idLowerS = 2131558451;

    public static final int idLowerS0 = 2131558556;

    public static final int idLowerS1 = 2131558609;

    public static final int idLowerT = 2131558452;

    public static final int idLowerT0 = 2131558557;

    public static final int idLowerT1 = 2131558610;

    public static final int idLowerU = 2131558453;

    public static final int idLowerU0 = 2131558558;

    public static final int idLowerU1 = 2131558611;

    public static final int idLowerV = 2131558454;

    public static final int idLowerV0 = 2131558559;

    public static final int idLowerV1 = 2131558612;

    public static final int idLowerW = 2131558455;

    public static final int idLowerW0 = 2131558560;

    public static final int idLowerW1 = 2131558613;

    public static final int idLowerX = 2131558456;

    public static final int idLowerX0 = 2131558561;

    public static final int idLowerX1 = 2131558614;

    public static final int idLowerY = 2131558457;

    public static final int idLowerY0 = 2131558562;

    public static final int idLowerY1 = 2131558615;

    public static final int idLowerZ = 2131558458;

    public static final int idLowerZ0 = 2131558563;

    public static final int idLowerZ1 = 2131558616;
}
