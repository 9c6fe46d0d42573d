# Writes a library's R.java: the symbols named in its R.txt (second file) with the values that
# the app's R.txt (first file) gives them. Usage: awk -v pkg=PACKAGE -f r-class.awk APP_R.txt LIB_R.txt
FNR == NR {
    value = $0
    sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
    final[$2 " " $3] = value
    next
}
($2 " " $3) in final && !seen[$2 " " $3]++ {
    if (!($2 in body)) order[++types] = $2
    body[$2] = body[$2] "        public static " $1 " " $3 " = " final[$2 " " $3] ";\n"
}
END {
    print "package " pkg ";"
    print ""
    print "public final class R {"
    for (i = 1; i <= types; i++) {
        print "    public static final class " order[i] " {"
        printf "%s", body[order[i]]
        print "    }"
    }
    print "}"
}
