# Pins aapt's resource ids to the committed R.java.
# usage: awk -v out=DIR -f gen-public-xml.awk R.java res-pass1.xml
# writes DIR/values/public.xml (each resource res/ defines, with its R.java id) and
# DIR/values/ids.xml (each id, so @+id/ ids are defined before aapt pins them).
# Fails if res/ has a resource that R.java lacks.
FNR == 1 { file++ }
file == 1 && /public static final class / { type = $5 }
file == 1 && match($0, /int [A-Za-z0-9_]+ *= *0x[0-9a-fA-F]+/) {
  split(substr($0, RSTART + 4, RLENGTH - 4), kv, /[ =]+/)
  id[type " " kv[1]] = kv[2]
}
file == 2 && /<public / {
  match($0, /type="[^"]*"/); t = substr($0, RSTART + 6, RLENGTH - 7)
  match($0, /name="[^"]*"/); n = substr($0, RSTART + 6, RLENGTH - 7)
  k = t " " n; gsub(/\./, "_", k)
  if (!(k in id)) { print "res/ has " t "/" n ", which R.java lacks" > "/dev/stderr"; bad = 1; next }
  pub = pub "  <public type=\"" t "\" name=\"" n "\" id=\"" id[k] "\"/>\n"
  if (t == "id") ids = ids "  <item type=\"id\" name=\"" n "\"/>\n"
}
END {
  if (bad) exit 1
  head = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
  printf "%s%s</resources>\n", head, pub > (out "/values/public.xml")
  printf "%s%s</resources>\n", head, ids > (out "/values/ids.xml")
}
