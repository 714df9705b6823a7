#!/usr/bin/env python3
"""Compiles the app's and the libraries' resources with Debian's aapt.

Keeps every number of the first commit's R.java (a public.xml made from it), makes the
libraries' R classes, and writes Robolectric's test_config.properties.
Arguments: the folder of unpacked AARs, framework-res.apk, the build folder (target)."""
import glob, os, re, shutil, subprocess, sys

aar_dir, framework, target = sys.argv[1:4]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
main = os.path.join(root, "src", "main")
package = "com.zenlenix.trueorfalse"

def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)

# public.xml and the pinned ids, from R.java.
r_java = open(os.path.join(main, "java", *package.split("."), "R.java"), encoding="utf-8").read()
styles = {}
for values in glob.glob(os.path.join(main, "res", "values*", "*.xml")):
    for name in re.findall(r'<style\s+name="([^"]+)"', open(values, encoding="utf-8").read()):
        styles[name.replace(".", "_")] = name
public, ids = [], []
for kind, body in re.findall(r"class (\w+) \{(.*?)private \1\(\)", r_java, re.S):
    for name, number in re.findall(r"int (\w+) = (0x[0-9a-f]+);", body):
        if kind == "style":
            name = styles.get(name, name)
        public.append(f'  <public type="{kind}" name="{name}" id="{number}" />')
        if kind == "id":
            ids.append(f'  <item type="id" name="{name}" />')
generated = os.path.join(target, "res-gen")
shutil.rmtree(generated, ignore_errors=True)
write(os.path.join(generated, "values", "public.xml"),
      "<resources>\n" + "\n".join(public + ids) + "\n</resources>\n")

# Copies of the libraries' res/, patched where Debian's aapt rejects a form.
libraries, resource_dirs = [], [os.path.join(main, "res"), generated]
for aar in sorted(glob.glob(os.path.join(aar_dir, "*"))):
    manifest = os.path.join(aar, "AndroidManifest.xml")
    if os.path.exists(manifest):
        libraries.append(re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1))
    res = os.path.join(aar, "res")
    if not os.path.isdir(res):
        continue
    copy = os.path.join(target, "res-lib", os.path.basename(aar))
    shutil.rmtree(copy, ignore_errors=True)
    shutil.copytree(res, copy)
    for path in glob.glob(os.path.join(copy, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
            text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r"\1", text)
            text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', text)
            text = re.sub(r'<dimen name="(\w+)">(-?[0-9.]+)</dimen>',
                          r'<item name="\1" type="dimen" format="float">\2</item>', text)
            text = re.sub(r"<macro\b.*?</macro>", "", text, flags=re.S)
        else:
            text = text.replace('"@id/', '"@+id/')
        write(path, text)
    resource_dirs.append(copy)

# Assets, with the statements database built from its SQL text.
assets = os.path.join(target, "assets")
shutil.rmtree(assets, ignore_errors=True)
if os.path.isdir(os.path.join(main, "assets")):
    shutil.copytree(os.path.join(main, "assets"), assets)
os.makedirs(os.path.join(assets, "databases"), exist_ok=True)
subprocess.run([sys.executable, os.path.join(root, "build", "make_db.py"),
                os.path.join(main, "db", "trueorfalse.sql"),
                os.path.join(assets, "databases", "trueorfalse.db")], check=True)

r_dir = os.path.join(target, "r-all")
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
apk = os.path.join(target, "resources.ap_")
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(main, "AndroidManifest.xml"), "-I", framework,
           "-A", assets, "-F", apk, "-J", r_dir,
           "--extra-packages", ":".join(sorted(set(libraries) - {package}))]
for directory in resource_dirs:
    command += ["-S", directory]
subprocess.run(command, check=True)

# The libraries' R classes; the app keeps the first commit's R.java.
sources = os.path.join(target, "generated-sources", "r")
shutil.rmtree(sources, ignore_errors=True)
for path in glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True):
    relative = os.path.relpath(path, r_dir)
    if relative != os.path.join(*package.split("."), "R.java"):
        write(os.path.join(sources, relative), open(path, encoding="utf-8").read())

write(os.path.join(target, "generated-test-resources", "com", "android", "tools", "test_config.properties"),
      f"android_merged_manifest={os.path.join(main, 'AndroidManifest.xml')}\n"
      f"android_resource_apk={apk}\n"
      f"android_custom_package={package}\n")
