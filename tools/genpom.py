#!/usr/bin/env python3
"""Writes the Maven reactor from tools/android-deps.txt (lines: group:artifact version packaging).
android-libs/: copies every .aar and unzips classes.jar/R.txt/res/manifest to target/aars/<g>-<a>/, runs
tools/aapt-res.sh (R + resource file for Robolectric), writes BuildConfig and copies src/main/java less the
files in tools/excluded.txt to target/src (runs first).
app/: compiles target/src (Kotlin, then Java) with jars as normal deps and aar classes.jar as system deps.
Run from the project root after changing android-deps.txt: python3 tools/genpom.py"""
import os
deps = [l.split() for l in open('tools/android-deps.txt') if l.strip() and not l.startswith('#')]
KV = '2.4.21'
EXCL = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
aars = [(ga.split(':')[0], ga.split(':')[1], v) for ga, v, pk in deps if pk == 'aar']
jars = [(ga.split(':')[0], ga.split(':')[1], v) for ga, v, pk in deps if pk in ('jar', 'bundle')]
T = '${project.basedir}/../target'
P = '${project.basedir}/..'
jar_deps = '\n    '.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{EXCL}</dependency>' for g, a, v in jars)
sys_deps = '\n    '.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><scope>system</scope><systemPath>{T}/aars/{g}-{a}/classes.jar</systemPath></dependency>' for g, a, v in aars)
copy_items = '\n              '.join(f'<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type><destFileName>{g}-{a}.aar</destFileName></artifactItem>' for g, a, v in aars)
unz = '\n            '.join(f'<unzip src="{T}/aar-files/{g}-{a}.aar" dest="{T}/aars/{g}-{a}"><patternset><include name="classes.jar"/><include name="R.txt"/><include name="AndroidManifest.xml"/><include name="res/**"/></patternset></unzip>' for g, a, v in aars)
# BuildConfig fields: name, Maven property, default
FIELDS = [('ENVIRONMENT', 'bratano.environment', 'DEVELOPMENT'), ('API_BASE_URL', 'bratano.apiBaseUrl', ''),
          ('SUPABASE_URL', 'bratano.supabaseUrl', ''), ('SUPABASE_ANON_KEY', 'bratano.supabaseAnonKey', ''),
          ('OAUTH_REDIRECT_URL', 'bratano.oauthRedirectUrl', 'bratano://auth/callback'), ('SENTRY_DSN', 'bratano.sentryDsn', ''),
          ('MAP_TILE_NAME', 'bratano.mapTileName', 'OpenFreeMap'), ('MAP_STYLE_URL', 'bratano.mapStyleUrl', 'https://tiles.openfreemap.org/styles/liberty'),
          ('MAP_ATTRIBUTION', 'bratano.mapAttribution', 'OpenFreeMap © OpenMapTiles Data from OpenStreetMap')]
props = '\n    '.join(f'<{p}>{d}</{p}>' for _, p, d in FIELDS)
bc_fields = ''.join(f'  public static final String {n} = "${{{p}}}";\n' for n, p, _ in FIELDS)
parent = f'''<?xml version="1.0" encoding="UTF-8"?>
<!-- Written by tools/genpom.py from tools/android-deps.txt. -->
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>com.bratano.android</groupId><artifactId>bratano</artifactId><version>1</version><packaging>pom</packaging>
  <properties>
    <project.build.sourceEncoding>UTF-8</project.build.sourceEncoding>
    <kotlin.version>{KV}</kotlin.version>
    <maven.compiler.release>17</maven.compiler.release>
    {props}
    <bratano.hideScreenCaptures>false</bratano.hideScreenCaptures>
  </properties>
  <modules><module>android-libs</module><module>stubs</module><module>app</module></modules>
</project>
'''
libs = f'''<?xml version="1.0" encoding="UTF-8"?>
<!-- Written by tools/genpom.py from tools/android-deps.txt. -->
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <parent><groupId>com.bratano.android</groupId><artifactId>bratano</artifactId><version>1</version></parent>
  <artifactId>android-libs</artifactId><packaging>pom</packaging>
  <build><plugins>
    <plugin>
      <groupId>org.apache.maven.plugins</groupId><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version>
      <executions>
        <execution><id>copy-aars</id><phase>generate-resources</phase><goals><goal>copy</goal></goals>
          <configuration><outputDirectory>{T}/aar-files</outputDirectory><overWriteIfNewer>true</overWriteIfNewer><artifactItems>
              {copy_items}
          </artifactItems></configuration></execution>
        <execution><id>kotlin-plugins</id><phase>generate-resources</phase><goals><goal>copy</goal></goals>
          <configuration><outputDirectory>{T}/kotlin-plugins</outputDirectory><stripVersion>true</stripVersion><artifactItems>
              <artifactItem><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compose-compiler-plugin-embeddable</artifactId><version>${{kotlin.version}}</version></artifactItem>
          </artifactItems></configuration></execution>
      </executions>
    </plugin>
    <plugin>
      <groupId>org.apache.maven.plugins</groupId><artifactId>maven-antrun-plugin</artifactId><version>3.1.0</version>
      <executions><execution><id>unzip-aars</id><phase>process-resources</phase><goals><goal>run</goal></goals>
        <configuration><target>
            {unz}
            <exec executable="bash" failonerror="true"><arg value="{P}/tools/aapt-res.sh"/></exec>
            <echo file="{T}/buildconfig/com/bratano/android/BuildConfig.java">package com.bratano.android;

public final class BuildConfig {{
  public static final boolean DEBUG = true;
  public static final boolean HIDE_SCREEN_CAPTURES = ${{bratano.hideScreenCaptures}};
{bc_fields}}}
</echo>
            <exec executable="bash" failonerror="true"><arg value="{P}/tools/sources.sh"/></exec>
        </target></configuration></execution></executions>
    </plugin>
  </plugins></build>
</project>
'''
# stubs/maplibre: the MapLibre stand-in (its native renderer can't load under Robolectric), compiled with the app.
roots = f'<sourceDir>{T}/src</sourceDir><sourceDir>{T}/gen</sourceDir><sourceDir>{T}/buildconfig</sourceDir><sourceDir>{P}/stubs/maplibre</sourceDir>'
app = f'''<?xml version="1.0" encoding="UTF-8"?>
<!-- Written by tools/genpom.py from tools/android-deps.txt. -->
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <parent><groupId>com.bratano.android</groupId><artifactId>bratano</artifactId><version>1</version></parent>
  <artifactId>app</artifactId>
  <dependencyManagement><dependencies>
    <dependency><groupId>org.robolectric</groupId><artifactId>nativeruntime-dist-compat</artifactId><version>1.0.19</version></dependency>
  </dependencies></dependencyManagement>
  <dependencies>
    <dependency><groupId>org.robolectric</groupId><artifactId>android-all</artifactId><version>15-robolectric-14663667-2</version><scope>provided</scope></dependency>
    <dependency><groupId>org.robolectric</groupId><artifactId>robolectric</artifactId><version>4.18.1</version><scope>test</scope><exclusions><exclusion><groupId>androidx.test</groupId><artifactId>monitor</artifactId></exclusion><exclusion><groupId>androidx.test.espresso</groupId><artifactId>espresso-idling-resource</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>junit</groupId><artifactId>junit</artifactId><version>4.13.2</version><scope>test</scope></dependency>
    <dependency><groupId>com.bratano.android</groupId><artifactId>stubs</artifactId><version>1</version><scope>test</scope></dependency>
    {jar_deps}
    {sys_deps}
  </dependencies>
  <build>
    <sourceDirectory>{T}/src</sourceDirectory>
    <testSourceDirectory>{P}/src/test/java</testSourceDirectory>
    <testResources><testResource><directory>{P}/src/test/resources</directory></testResource><testResource><directory>{T}/test-config</directory></testResource></testResources>
    <plugins>
      <plugin>
        <groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-maven-plugin</artifactId><version>${{kotlin.version}}</version>
        <configuration>
          <jvmTarget>17</jvmTarget>
          <compilerPlugins><plugin>kotlinx-serialization</plugin></compilerPlugins>
          <args><arg>-Xplugin={T}/kotlin-plugins/kotlin-compose-compiler-plugin-embeddable.jar</arg><arg>-nowarn</arg></args>
        </configuration>
        <dependencies>
          <dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-maven-serialization</artifactId><version>${{kotlin.version}}</version></dependency>
        </dependencies>
        <executions>
          <execution><id>compile</id><goals><goal>compile</goal></goals>
            <configuration><sourceDirs>{roots}</sourceDirs></configuration></execution>
          <execution><id>test-compile</id><goals><goal>test-compile</goal></goals>
            <configuration><sourceDirs><sourceDir>{P}/src/test/java</sourceDir></sourceDirs></configuration></execution>
        </executions>
      </plugin>
      <plugin>
        <groupId>org.apache.maven.plugins</groupId><artifactId>maven-compiler-plugin</artifactId><version>3.13.0</version>
        <configuration><compilerArgs><arg>-nowarn</arg></compilerArgs></configuration>
        <executions>
          <execution><id>default-compile</id><phase>none</phase></execution>
          <execution><id>default-testCompile</id><phase>none</phase></execution>
          <execution><id>java-compile</id><phase>compile</phase><goals><goal>compile</goal></goals>
            <configuration><compileSourceRoots><root>{T}/src</root><root>{T}/gen</root><root>{T}/buildconfig</root><root>{P}/stubs/maplibre</root></compileSourceRoots></configuration></execution>
          <execution><id>java-test-compile</id><phase>test-compile</phase><goals><goal>testCompile</goal></goals></execution>
        </executions>
      </plugin>
      <plugin>
        <groupId>org.apache.maven.plugins</groupId><artifactId>maven-surefire-plugin</artifactId><version>3.5.2</version>
        <configuration><argLine>-Drobolectric.usePreinstrumentedJars=false -Xmx3g</argLine></configuration>
      </plugin>
    </plugins>
  </build>
</project>
'''
os.makedirs('android-libs', exist_ok=True)
os.makedirs('app', exist_ok=True)
open('pom.xml', 'w').write(parent)
open('android-libs/pom.xml', 'w').write(libs)
open('app/pom.xml', 'w').write(app)
