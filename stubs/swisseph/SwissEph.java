// Stands in for the Swiss Ephemeris (swisseph.SwissEph): approximate positions from mean orbital elements and Placidus houses, no ephemeris files.
package swisseph;

public class SwissEph {
    // Heliocentric elements for the ecliptic and equinox J2000 and their rates per Julian century:
    // a (AU), e, I, mean longitude L, longitude of perihelion, longitude of node (degrees).
    // Planets: JPL "Approximate positions of the planets" (1800-2050); Chiron and Juno from
    // osculating elements of 2016 and 2014, turned into L at J2000.
    private static final int[] IDS = {2, 3, 0, 4, 5, 6, 7, 8, 9, 15, 19};
    private static final double[][] ELEMENTS = {
            {0.38709927, 0.20563593, 7.00497902, 252.25032350, 77.45779628, 48.33076593,
                    0.00000037, 0.00001906, -0.00594749, 149472.67411175, 0.16047689, -0.12534081},
            {0.72333566, 0.00677672, 3.39467605, 181.97909950, 131.60246718, 76.67984255,
                    0.00000390, -0.00004107, -0.00078890, 58517.81538729, 0.00268329, -0.27769418},
            {1.00000261, 0.01671123, -0.00001531, 100.46457166, 102.93768193, 0.0,
                    0.00000562, -0.00004392, -0.01294668, 35999.37244981, 0.32327364, 0.0},
            {1.52371034, 0.09339410, 1.84969142, -4.55343205, -23.94362959, 49.55953891,
                    0.00001847, 0.00007882, -0.00813131, 19140.30268499, 0.44441088, -0.29257343},
            {5.20288700, 0.04838624, 1.30439695, 34.39644051, 14.72847983, 100.47390909,
                    -0.00011607, -0.00013253, -0.00183714, 3034.74612775, 0.21252668, 0.20469106},
            {9.53667594, 0.05386179, 2.48599187, 49.95424423, 92.59887831, 113.66242448,
                    -0.00125060, -0.00050991, 0.00193609, 1222.49362201, -0.41897216, -0.28867794},
            {19.18916464, 0.04725744, 0.77263783, 313.23810451, 170.95427630, 74.01692503,
                    -0.00196176, -0.00004397, -0.00242939, 428.48202785, 0.40805281, 0.04240589},
            {30.06992276, 0.00859048, 1.77004347, -55.12002969, 44.96476227, 131.78422574,
                    0.00026291, 0.00005105, 0.00035372, 218.45945325, -0.32241464, -0.00508664},
            {39.48211675, 0.24882730, 17.14001206, 238.92903833, 224.06891629, 110.30393684,
                    -0.00031596, 0.00005170, 0.00004818, 145.20780515, -0.04062942, -0.01183482},
            {13.637, 0.38271, 6.9447, 216.2686, 188.69, 209.23, 0, 0, 0, 714.8518, 0, 0},
            {2.6707, 0.25545, 12.9817, 299.3858, 58.2812, 169.8712, 0, 0, 0, 8248.1517, 0, 0},
    };

    /**
     * Ignores path and loads no ephemeris files, unlike Swiss Ephemeris, which reads its data
     * files from there.
     */
    public SwissEph(String path) {
    }

    /**
     * Planet position of date: xx gets longitude, latitude, distance (AU) and their speeds per day.
     * Ids as Swiss Ephemeris numbers them: 0..9 Sun..Pluto, 10 mean node, 15 Chiron, 19 Juno.
     */
    public int swe_calc_ut(double jd, int ipl, int iflag, double[] xx, StringBuffer serr) {
        // Speeds are always filled and iflag comes back unchanged; Swiss Ephemeris fills speeds
        // only with SEFLG_SPEED and returns -1 with serr set on error. Other ipl values throw
        // here.
        double h = 0.05;
        double[] before = position(ipl, jd - h);
        double[] now = position(ipl, jd);
        double[] after = position(ipl, jd + h);
        for (int i = 0; i < 3; i++) {
            double d = after[i] - before[i];
            if (i == 0) {
                d = norm(d + 180) - 180;
            }
            xx[i] = now[i];
            xx[i + 3] = d / (2 * h);
        }
        return iflag;
    }

    /**
     * Placidus cusps 1..12 into cusps; ascmc gets the ascendant, the MC and the RAMC.
     */
    public int swe_houses(double jd, int iflag, double lat, double lon, int hsys, double[] cusps, double[] ascmc) {
        // hsys is ignored and iflag returned; Swiss Ephemeris honours hsys and returns 0 or -1.
        // Beyond the polar circles this gives NaN cusps, where Swiss Ephemeris switches to
        // Porphyry.
        double t = (jd - 2451545.0) / 36525;
        double eps = 23.439291 - 0.0130042 * t;
        double ramc = norm(280.46061837 + 360.98564736629 * (jd - 2451545.0) + 0.000387933 * t * t + lon);
        double asc = norm(Math.toDegrees(Math.atan2(cos(ramc), -(sin(ramc) * cos(eps) + tan(lat) * sin(eps)))));
        double mc = raToLongitude(ramc, eps);
        cusps[1] = asc;
        cusps[10] = mc;
        cusps[11] = placidusCusp(ramc, eps, lat, 0, 1 / 3.0, 1);
        cusps[12] = placidusCusp(ramc, eps, lat, 0, 2 / 3.0, 1);
        cusps[2] = placidusCusp(ramc, eps, lat, 180, 2 / 3.0, -1);
        cusps[3] = placidusCusp(ramc, eps, lat, 180, 1 / 3.0, -1);
        for (int i = 4; i <= 9; i++) {
            cusps[i] = norm(cusps[i < 7 ? i + 6 : i - 6] + 180);
        }
        ascmc[0] = asc;
        ascmc[1] = mc;
        ascmc[2] = ramc;
        return iflag;
    }

    // The point of the ecliptic whose right ascension lies the given fraction of its diurnal
    // (sign 1, from the MC) or nocturnal (sign -1, from the IC) semi-arc away.
    private static double placidusCusp(double ramc, double eps, double lat, double base, double fraction, int sign) {
        double ra = ramc + base + fraction * 90 * sign;
        for (int i = 0; i < 30; i++) {
            double declination = Math.toDegrees(Math.asin(sin(eps) * sin(raToLongitude(ra, eps))));
            double ascensionalDifference = Math.toDegrees(Math.asin(tan(lat) * tan(declination)));
            ra = ramc + base + fraction * (90 * sign + ascensionalDifference);
        }
        return raToLongitude(ra, eps);
    }

    private static double raToLongitude(double ra, double eps) {
        return norm(Math.toDegrees(Math.atan2(sin(ra), cos(ra) * cos(eps))));
    }

    // Geocentric longitude and latitude of date (degrees) and distance (AU).
    private static double[] position(int ipl, double jd) {
        double t = (jd - 2451545.0) / 36525;
        if (ipl == 1) {
            return moon(t);
        }
        if (ipl == 10) {
            return new double[]{norm(125.04452 - 1934.136261 * t + 0.0020708 * t * t), 0, 0.00257};
        }
        double[] earth = heliocentric(row(0), t);
        double[] body = ipl == 0 ? new double[3] : heliocentric(row(ipl), t);
        double x = body[0] - earth[0];
        double y = body[1] - earth[1];
        double z = body[2] - earth[2];
        double r = Math.sqrt(x * x + y * y + z * z);
        // 1.396971 degrees per century: precession from the J2000 equinox to that of date.
        return new double[]{norm(Math.toDegrees(Math.atan2(y, x)) + 1.396971 * t),
                Math.toDegrees(Math.asin(z / r)), r};
    }

    private static double[] heliocentric(int row, double t) {
        double[] el = ELEMENTS[row];
        double a = el[0] + el[6] * t;
        double e = el[1] + el[7] * t;
        double inc = el[2] + el[8] * t;
        double meanLongitude = el[3] + el[9] * t;
        double perihelion = el[4] + el[10] * t;
        double node = el[5] + el[11] * t;
        double w = perihelion - node;
        double m = Math.toRadians(norm(meanLongitude - perihelion));
        double ea = m;
        for (int i = 0; i < 20; i++) {
            ea -= (ea - e * Math.sin(ea) - m) / (1 - e * Math.cos(ea));
        }
        double xp = a * (Math.cos(ea) - e);
        double yp = a * Math.sqrt(1 - e * e) * Math.sin(ea);
        return new double[]{
                (cos(w) * cos(node) - sin(w) * sin(node) * cos(inc)) * xp
                        + (-sin(w) * cos(node) - cos(w) * sin(node) * cos(inc)) * yp,
                (cos(w) * sin(node) + sin(w) * cos(node) * cos(inc)) * xp
                        + (-sin(w) * sin(node) + cos(w) * cos(node) * cos(inc)) * yp,
                sin(w) * sin(inc) * xp + cos(w) * sin(inc) * yp};
    }

    // The Moon from the main periodic terms (good to a few tenths of a degree).
    private static double[] moon(double t) {
        double longitude = 218.32 + 481267.881 * t
                + 6.29 * sin(135.0 + 477198.87 * t) - 1.27 * sin(259.3 - 413335.36 * t)
                + 0.66 * sin(235.7 + 890534.22 * t) + 0.21 * sin(269.9 + 954397.74 * t)
                - 0.19 * sin(357.5 + 35999.05 * t) - 0.11 * sin(186.5 + 966404.03 * t);
        double latitude = 5.13 * sin(93.3 + 483202.02 * t) + 0.28 * sin(228.2 + 960400.89 * t)
                - 0.28 * sin(318.3 + 6003.15 * t) - 0.17 * sin(217.6 - 407332.21 * t);
        double parallax = 0.9508 + 0.0518 * cos(135.0 + 477198.87 * t) + 0.0095 * cos(259.3 - 413335.36 * t)
                + 0.0078 * cos(235.7 + 890534.22 * t) + 0.0028 * cos(269.9 + 954397.74 * t);
        // Earth radii to AU.
        return new double[]{norm(longitude), latitude, 4.26352e-5 / sin(parallax)};
    }

    private static int row(int ipl) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == ipl) {
                return i;
            }
        }
        return -1;
    }

    private static double norm(double deg) {
        deg %= 360;
        return deg < 0 ? deg + 360 : deg;
    }

    private static double sin(double deg) {
        return Math.sin(Math.toRadians(deg));
    }

    private static double cos(double deg) {
        return Math.cos(Math.toRadians(deg));
    }

    private static double tan(double deg) {
        return Math.tan(Math.toRadians(deg));
    }
}
